/*
 * Response handler for a line's comment query. It fills the presenter's extraList and then opens
 * the comment screen with the line's four scores, its id and that list. When the response hash
 * equals the hash sent with the request, the body is ignored and the comments come from the cached
 * JSON stored under queryLineComment for this line. Otherwise they come from the response body.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentListCallback extends SimpleCallback {
    CommentListCallback(LineDetailPresenter owner, Context ctx, String returnHash, String lineNo) {
        super(ctx);
        this.owner = owner;
        this.returnHash = returnHash;
        this.lineNo = lineNo;
    }

    /**
     * Hash sent with the request; if it equals the response hash, the cached branch is taken.
     */
    private final String returnHash;
    /**
     * Key under which the cached comment row is stored in the presenter's hash helper.
     */
    private final String lineNo;
    final LineDetailPresenter owner;

    @Override
    public final void onSuccess(Object data) {
        ApiResponse response = (ApiResponse) data;
        Map responseMap = (Map) response.getBody();
        if (returnHash.equals(response.getHash())) {
            MyApp.logDebug("没有数据变更");
            // fetch must return at least one row, because get(0) is called on the result. The
            // row's json_data column holds the stored response as text.
            Map dataMap = (Map) owner.hashHelper.fetch("queryLineComment", lineNo).get(0);
            Map commonMap = new HashMap();
            com.evravik.core.utils.JsonMapFiller filler = new com.evravik.core.utils.JsonMapFiller();
            try {
                // Malformed cached JSON is swallowed. commonMap then has no commentList, so the
                // screen opens with an empty list.
                filler.fill(new JSONObject(dataMap.get("json_data").toString()), commonMap);
            } catch (JSONException e) {
            }
            List commentList = new ArrayList();
            if (commonMap.get("commentList") != null) {
                commentList = (List) commonMap.get("commentList");
            }
            // The list is cleared before refilling so that repeated taps do not stack duplicate
            // comments.
            owner.extraList.clear();
            for (int c = 0; c < commentList.size(); c++) {
                Map commentMap = (Map) commentList.get(c);
                // Only five fields are copied from each cached comment, and each is cast to
                // String, so every cached value must be a string or null.
                Map mComment = new HashMap();
                mComment.put("content", (String) commentMap.get("content"));
                mComment.put("global_index", (String) commentMap.get("global_index"));
                mComment.put("name", (String) commentMap.get("name"));
                mComment.put("createdate", (String) commentMap.get("createdate"));
                mComment.put("mobile", (String) commentMap.get("mobile"));
                owner.extraList.add(mComment);
            }
            Bundle bundle = new Bundle();
            bundle.putString("globalPoint", owner.globalIndex);
            bundle.putString("popularPoint", owner.popularityIndex);
            bundle.putString("sightPoint", owner.sightIndex);
            bundle.putString("servicePoint", owner.serviceIndex);
            bundle.putString("lineId", owner.lineId);
            // The cast requires extraList to be Serializable at runtime for the bundle to accept
            // it.
            bundle.putSerializable("commentList", (Serializable) owner.extraList);
            MyApp.launchActivity(owner.activity, LineCommentActivity.class, false, bundle);
        } else {
            MyApp.logDebug("有数据变更");
            // If the body is null and the hash has changed, nothing happens: no screen opens and
            // no toast appears.
            if (responseMap != null) {
                List commentList = new ArrayList();
                // If the commentList key is missing, extraList is left untouched and the
                // no-comments toast is shown instead of the screen.
                if (responseMap.get("commentList") != null) {
                    commentList = (List) responseMap.get("commentList");
                    owner.extraList.clear();
                    for (int c = 0; c < commentList.size(); c++) {
                        Map commentMap = (Map) commentList.get(c);
                        // Null entries are skipped. Unlike the cached branch, the whole comment
                        // map is kept rather than five copied fields.
                        if (commentMap != null) {
                            owner.extraList.add(commentMap);
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("globalPoint", owner.globalIndex);
                    bundle.putString("popularPoint", owner.popularityIndex);
                    bundle.putString("sightPoint", owner.sightIndex);
                    bundle.putString("servicePoint", owner.serviceIndex);
                    bundle.putString("lineId", owner.lineId);
                    bundle.putSerializable("commentList", (Serializable) owner.extraList);
                    MyApp.launchActivity(owner.activity, LineCommentActivity.class, false, bundle);
                } else {
                    UserApp.showShortToast(owner.activity, "暂无评论!");
                    return;
                }
            }
        }
    }

    @Override
    public final void onFailure(String errCode, String errMsg) {
        UserApp.showShortToast(owner.activity, errMsg);
    }
}
