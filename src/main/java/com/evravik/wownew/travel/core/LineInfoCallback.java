/*
 * Response handler for reloading the current line inside the detail presenter. It puts either the
 * cached or the fresh line map into tourDetailList, then binds the line data and sets up the image
 * gallery. The cached copy, stored under queryLineInf and the line number, is used when the
 * response hash matches the one sent. Failure handling matches the routing callback: C2 opens a
 * dialog, L1 logs out and opens login, and other codes show a toast.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LineInfoCallback extends SimpleCallback {
    LineInfoCallback(LineDetailPresenter owner, Context ctx, String returnHash, String lineNo) {
        super(ctx);
        this.owner = owner;
        this.returnHash = returnHash;
        this.lineNo = lineNo;
    }

    private final String returnHash;
    private final String lineNo;
    final LineDetailPresenter owner;

    @Override
    public final void onSuccess(Object data) {
        ApiResponse response = (ApiResponse) data;
        Map responseMap = (Map) response.getBody();
        if (returnHash.equals(response.getHash())) {
            // fetch must return at least one row, because get(0) is called on the result.
            Map dataMap = (Map) owner.hashHelper.fetch("queryLineInf", lineNo).get(0);
            Map qurryLine = new HashMap();
            com.evravik.core.utils.JsonMapFiller filler = new com.evravik.core.utils.JsonMapFiller();
            try {
                filler.fill(new JSONObject(dataMap.get("json_data").toString()), qurryLine);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            owner.tourDetailList.clear();
            owner.tourDetailList.add(qurryLine);
        } else if (responseMap != null) {
            owner.tourDetailList.add(responseMap);
        }
        // Binding runs before gallery setup. Both run even when no map was added, for example when
        // the body is null and the hash has changed.
        owner.bindLineData();
        owner.setupImageGallery();
    }

    @Override
    public final void onFailure(String errCode, String errMsg) {
        if ("C2".equals(errCode)) {
            UserApp.showDialog(owner.activity, "温馨提示", "该班次暂停购票,请稍后再试或查看其它班次");
        } else if ("L1".equals(errCode)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(owner.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(owner.activity, errMsg);
        }
    }
}
