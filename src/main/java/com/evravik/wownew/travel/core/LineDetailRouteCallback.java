/*
 * Response handler that turns a line-detail response into a detail screen chosen by line type. If
 * the hashes match, it parses the cached json_data for the request key into a map; otherwise it
 * uses the response body. The map is added to the loader's tourDetails, which is sent together
 * with line_no to one of four activities picked by line_type. Failures lead to a suspension
 * dialog, to logout followed by the login screen, or to a toast.
 */
package com.evravik.wownew.travel.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.core.diy.DiyLineDetailActivity;
import com.evravik.wownew.travel.core.near.NearLineDetailActivity;
import com.evravik.wownew.travel.core.scenic.ScenicLineDetailActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LineDetailRouteCallback extends SimpleCallback {
    LineDetailRouteCallback(LineDetailLoader loader, Context ctx, String returnHash, String requestBody, String lineNo, Activity activity) {
        super(ctx);
        this.loader = loader;
        this.returnHash = returnHash;
        this.requestBody = requestBody;
        this.lineNo = lineNo;
        this.activity = activity;
    }

    /**
     * Hash sent with the request, compared with the response hash below.
     */
    private final String returnHash;
    /**
     * Cache key the request was built from, used to read back the stored row.
     */
    private final String requestBody;
    private final String lineNo;
    private final Activity activity;
    final LineDetailLoader loader;

    @Override
    public final void onSuccess(Object data) {
        ApiResponse response = (ApiResponse) data;
        Map responseMap = (Map) response.getBody();
        // Starts out empty, so a response that supplies no type opens no screen.
        String lineType = "";

        if (returnHash.equals(response.getHash())) {
            // fetch must return at least one row, because get(0) is called on the result.
            Map dataMap = (Map) loader.lineCache.fetch("queryLineInf", requestBody).get(0);
            Map dataQuery = new HashMap();
            com.evravik.core.utils.JsonMapFiller filler = new com.evravik.core.utils.JsonMapFiller();
            try {
                filler.fill(new JSONObject(dataMap.get("json_data").toString()), dataQuery);
            } catch (JSONException e) {
                // If parsing fails, dataQuery may lack line_type. The type is then null and the
                // routing below is skipped.
                e.printStackTrace();
            }
            lineType = (String) dataQuery.get("line_type");
            // The list is cleared first, so only this cached map is sent on.
            loader.tourDetails.clear();
            loader.tourDetails.add(dataQuery);
        } else if (responseMap != null) {
            lineType = ((String) responseMap.get("line_type"));
            loader.tourDetails.add(responseMap);
        }

        // No screen opens when no map was ever added, for example when the hash has changed and
        // the body is null on a fresh loader.
        if (loader.tourDetails.size() > 0) {
            Bundle lineNoBundle = new Bundle();
            lineNoBundle.putString("line_no", lineNo);
            lineNoBundle.putSerializable("tourDetailList", (Serializable) loader.tourDetails);
            // line_type is compared as a string. Any value other than the four below falls through
            // without opening anything.
            if (lineType != null) {
                if (lineType.equals("7")) {
                    MyApp.launchActivity(activity, ScenicLineDetailActivity.class, false, lineNoBundle);
                } else if (lineType.equals("2")) {
                    MyApp.launchActivity(activity, NearLineDetailActivity.class, false, lineNoBundle);
                } else if (lineType.equals("6")) {
                    MyApp.launchActivity(activity, DiyLineDetailActivity.class, false, lineNoBundle);
                } else if (lineType.equals("1")) {
                    MyApp.launchActivity(activity, LineDetailActivity.class, false, lineNoBundle);
                }
            }
        }
    }

    @Override
    public final void onFailure(String errCode, String errMsg) {
        // C2 shows a dialog instead of a toast. L1 clears the logged-in flag before opening login,
        // so the next attempt starts logged out.
        if ("C2".equals(errCode)) {
            UserApp.showDialog(activity, "温馨提示", "该班次暂停购票,请稍后再试或查看其它班次");
        } else if ("L1".equals(errCode)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(activity, errMsg);
        }
    }
}
