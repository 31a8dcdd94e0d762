/*
 * Handles the reply to the comment query sent by LineDetailController.queryComments and then opens
 * the comment screen. When the server echoes the request hash, the data has not changed, so the
 * comment list is rebuilt from the cached queryLineComment entry. Otherwise the list comes from
 * the fresh response body. In both cases the controller's commentList is refilled and passed to
 * LineCommentActivity in a Bundle, together with the four index scores and the line id. A failure
 * only shows the server message.
 */
package com.evravik.wownew.travel.core.diy;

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

final class CommentQueryCallback extends SimpleCallback {
    /**
     * Hash of the request body, computed before sending; it is compared with the response hash to
     * tell whether the data is unchanged.
     */
    private final String requestHash;
    /**
     * Request body used as the cache key when the stored response is read from dataCache.
     */
    private final String requestJson;
    final LineDetailController controller;

    CommentQueryCallback(LineDetailController controller, Context context, String requestHash, String requestJson) {
        super(context);
        this.controller = controller;
        this.requestHash = requestHash;
        this.requestJson = requestJson;
    }

    /**
     * @Description: queryComments
     **/
    @Override
    public final void onSuccess(Object dataObject) {
        ApiResponse importMap = (ApiResponse) dataObject;
        Map importHashMap = (Map) importMap.getBody();
        // Equal hashes mean the server sent no new data, so the cached copy is used and
        // importHashMap is not read in this branch.
        if (requestHash.equals(importMap.getHash())) {
            MyApp.logDebug2("没有数据变更");
            // Assumes a cached row exists for this key; fetch(...).get(0) takes the first row,
            // whose json_data column holds the stored response text.
            Map exportHashMap = (Map) controller.dataCache.fetch("queryLineComment", requestJson).get(0);// 读取缓存原有数据
            Map exportObject = new HashMap();
            JsonMapFiller converter = new JsonMapFiller();
            try {
                converter.fill(new JSONObject(exportHashMap.get("json_data").toString()), exportObject);// 转为Map
            } catch (JSONException e1) {
        }
            // Starts empty, so a cached entry without commentList gives zero comments but still
            // opens the comment screen.
            List dataList = new ArrayList();// 列表数据存储
            if (exportObject.get("commentList") != null) {
                // 获取列表记录
                dataList = (List) exportObject.get("commentList");
            }
            // The list is cleared first because it is shared on the controller and handed to the
            // next screen; without this, comments from earlier queries would pile up.
            controller.commentList.clear();// 清空原数组值
            for (int i = 0; i < dataList.size(); i++) {
                Map dataObject2 = (Map) dataList.get(i);
                // 列表的投放到这里
                Map map = new HashMap();
                map.put("content", (String) dataObject2.get("content"));
                map.put("global_index",
                        (String) dataObject2.get("global_index"));
                map.put("name", (String) dataObject2.get("name"));
                map.put("createdate", (String) dataObject2.get("createdate"));
                map.put("mobile", (String) dataObject2.get("mobile"));
                controller.commentList.add(map);
            }

            Bundle bundle = new Bundle();
            bundle.putString("globalPoint", controller.globalIndex);
            bundle.putString("popularPoint", controller.popularityIndex);
            bundle.putString("sightPoint", controller.sightIndex);
            bundle.putString("servicePoint", controller.serviceIndex);
            bundle.putString("lineId", controller.lineId);
            // The cast works because commentList holds the ArrayList created in the controller,
            // which is Serializable.
            bundle.putSerializable("commentList", (Serializable) controller.commentList);
            MyApp.launchActivity(controller.activity, LineCommentActivity.class, false, bundle);
        } else {
            MyApp.logDebug2("有数据变更");
            // A changed hash with a null body does nothing: no toast and no navigation.
            if (importHashMap != null) {
                List dataList = new ArrayList();// 列表数据存储

                if (importHashMap.get("commentList") != null) {
                    // 获取列表记录
                    dataList = (List) importHashMap.get("commentList");
                    // The list is cleared only when the fresh body has a commentList; if it has
                    // none, the old list stays and a toast is shown instead.
                    controller.commentList.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        Map dataHashMap = (Map) dataList.get(i);
                        // 列表的投放到这里
                        if (dataHashMap != null) {
                            // Fresh entries are added whole, unlike the cached branch, which
                            // copies five fields; null entries are skipped.
                            controller.commentList.add(dataHashMap);
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("globalPoint", controller.globalIndex);
                    bundle.putString("popularPoint", controller.popularityIndex);
                    bundle.putString("sightPoint", controller.sightIndex);
                    bundle.putString("servicePoint", controller.serviceIndex);
                    bundle.putString("lineId", controller.lineId);
                    bundle.putSerializable("commentList", (Serializable) controller.commentList);
                    MyApp.launchActivity(controller.activity, LineCommentActivity.class, false, bundle);
                } else {
                    // With no commentList key the comment screen is not opened.
                    UserApp.showShortToast(controller.activity, "暂无评论!");
                }
            }
        }

    }

    /**
     * @Description: queryComments
     **/
    @Override
    public final void onFailure(String errCode, String message) {
        // Every failure code is treated alike: only the server message is shown.
        UserApp.showShortToast(controller.activity, message);
    }
}
