/*
 * Handles the comment query result and opens the comment list screen. If the response hash equals
 * the signature from the previous query, the comments are rebuilt from the locally cached JSON for
 * this line; otherwise the fresh body is used. In both cases page.otherList is cleared and
 * refilled, then passed with the line's score fields to LineCommentActivity. A failure shows the
 * server message as a toast.
 */
package com.evravik.wownew.travel.core.near;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.core.LineCommentActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentLoadCallback extends SimpleCallback {
    final LineDetailPresenter page;
    /**
     * Hash of the previously stored response; a match means the server data has not changed.
     */
    private final String lastSignature;
    private final String lineId;

    CommentLoadCallback(LineDetailPresenter lineDetailComment,
                               Context context, String lastSignature, String lineId) {
        super(context);
        this.page = lineDetailComment;
        this.lastSignature = lastSignature;
        this.lineId = lineId;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse resp = (ApiResponse) data;
        Map<String, Object> map1 = (Map<String, Object>) resp.getBody();

        // In this branch the body is not used; the cached queryLineComment row for lineId is read
        // instead.
        if (lastSignature.equals(resp.getHash())) {
            MyApp.logDebug2("没有数据变更");
            // fetch must return at least one row here, because get(0) on an empty result throws.
            Map<String, Object> map = (Map<String, Object>) page.hashHelper.fetch(
                    "queryLineComment", lineId).get(0);
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            JsonMapFiller jsonMapFiller = new JsonMapFiller();
            // A JSONException is caught and ignored, and whatever jsonMap holds is used; an empty
            // map leads to an empty comment list.
            try {
                jsonMapFiller
                        .fill(new JSONObject(map.get("json_data").toString()),
                                jsonMap);
            } catch (JSONException e) {

            }

            // Defaults to an empty list, so a cache without commentList still opens the screen,
            // just with no comments.
            List<Map<String, String>> commentList = new ArrayList<Map<String, String>>();
            if (jsonMap.get("commentList") != null) {
                commentList = (List<Map<String, String>>) jsonMap
                        .get("commentList");
            }

            page.otherList.clear();

            // Only the five display fields are copied from each cached comment into a new map.
            for (int j = 0; j < commentList.size(); j++) {
                Map<String, String> map2 = new HashMap<String, String>();

                Map<String, String> map3 = commentList.get(j);
                map2.put("content", (String) map3.get("content"));
                map2.put("global_index",
                        (String) map3.get("global_index"));
                map2.put("name", (String) map3.get("name"));
                map2.put("createdate", (String) map3.get("createdate"));
                map2.put("mobile", (String) map3.get("mobile"));
                page.otherList.add(map2);
            }

            Bundle bundle = new Bundle();
            bundle.putString("globalPoint", page.globalIndex);
            bundle.putString("popularPoint", page.popularityIndex);
            bundle.putString("sightPoint", page.sightIndex);
            bundle.putString("servicePoint", page.serviceIndex);
            bundle.putString("lineId", page.lineId);
            bundle.putSerializable("commentList",
                    (Serializable) page.otherList);
            MyApp.launchActivity(page.activity,
                    LineCommentActivity.class, false, bundle);

        } else {
            MyApp.logDebug2("有数据变更");
            // A null body opens nothing and shows no message.
            if (map1 != null) {
                List<Map<String, String>> commentList = new ArrayList<>();
                // Unlike the cached branch, a missing commentList stops here with a 暂无评论 toast
                // instead of opening an empty screen.
                if (map1.get("commentList") != null) {
                    commentList = (List<Map<String, String>>) map1
                            .get("commentList");
                } else {
                    UserApp.showShortToast(page.activity, "暂无评论!");
                    return;
                }

                page.otherList.clear();

                // Fresh comments are added whole rather than trimmed to five fields, and null
                // entries are skipped.
                for (int j = 0; j < commentList.size(); j++) {
                    Map<String, String> map = commentList.get(j);
                    if (map != null) {
                        page.otherList.add(map);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("globalPoint", page.globalIndex);
                bundle.putString("popularPoint", page.popularityIndex);
                bundle.putString("sightPoint", page.sightIndex);
                bundle.putString("servicePoint", page.serviceIndex);
                bundle.putString("lineId", page.lineId);
                bundle.putSerializable("commentList",
                        (Serializable) page.otherList);
                MyApp.launchActivity(page.activity,
                        LineCommentActivity.class, false, bundle);

            }
        }

    }

    /**
     * The server message is shown as it is, whatever the error code.
     */
    @Override
    public void onFailure(String errorCode, String msg) {
        UserApp.showShortToast(page.activity, msg);
    }

}
