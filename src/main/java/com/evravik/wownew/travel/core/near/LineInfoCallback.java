/*
 * Receives the line detail query result. A response hash that matches lastSignature means the
 * cached queryLineInf row for this line is parsed and becomes the single entry of page.lineList;
 * otherwise the fresh body is appended. Either way, the presenter then binds the line data and
 * sets up the image gallery. Error C2 shows a notice dialog, L1 logs the user out and opens the
 * login screen, and any other error shows a toast.
 */
package com.evravik.wownew.travel.core.near;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.account.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LineInfoCallback extends SimpleCallback {
    final LineDetailPresenter page;
    private final String lastSignature;
    private final String lineId;

    LineInfoCallback(LineDetailPresenter lineDetailActivity,
                            Context context, String lastSignature, String lineId) {
        super(context);
        this.page = lineDetailActivity;
        this.lastSignature = lastSignature;
        this.lineId = lineId;
    }

    @Override
    public void onSuccess(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        Map<String, Object> lineMap = (Map<String, Object>) apiResponse
                .getBody();
        Map<String, Object> map;
        if (lastSignature.equals(apiResponse.getHash())) {
            Map<String, Object> map1 = (Map<String, Object>) page.hashHelper.fetch(
                    "queryLineInf", lineId).get(0);
            map = new HashMap<String, Object>();
            JsonMapFiller filler = new JsonMapFiller();
            try {
                filler.fill(
                        new JSONObject(map1.get("json_data")
                                .toString()), map);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Clearing first keeps lineList to exactly one entry in the cached branch.
            page.lineList.clear();
            page.lineList.add(map);

        } else {
            // The fresh branch appends to lineList without clearing it.
            if (lineMap != null) {
                map = lineMap;
                page.lineList.add(map);
            }
        }

        // These calls run in both branches, even when the body was null and nothing was added.
        page.bindLineData();
        page.setupGallery();

    }

    @Override
    public void onFailure(String errorCode, String msg) {
        if ("C2".equals(errorCode)) {
            UserApp.showDialog(page.activity, "温馨提示",
                    "该班次暂停购票,请稍后再试或查看其它班次");
        } else if ("L1".equals(errorCode)) {
            // L1 marks the session as logged out before the login screen opens.
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(page.activity,
                    LoginActivity.class);
        } else {
            UserApp.showShortToast(page.activity, msg);
        }
    }
}
