/*
 * Handles the answer to a line-station request and opens CarStationListActivity with the line's
 * stations. It compares the request's cache hash with the hash in the response. If they match, the
 * station list is rebuilt from the locally cached response; otherwise it is taken from the
 * response body. Either way the list is written into the controller's shared stationListCopy,
 * which goes into the bundle along with the controller's date and line fields. A failure either
 * sends the user to login or shows the server's message.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LineStationCallback extends SimpleCallback {

    /**
     * Hash of the cached response, sent with the request; a response carrying the same hash means
     * the cache is still current.
     */
    private final String hash;
    /**
     * Cache key built from the request, used to read the cached row back from CacheDb.
     */
    private final String requestJson;
    private final String lineNo;
    final StationMapController controller;

    LineStationCallback(StationMapController stationmapcontroller, Context context,
                        String s, String s1, String s2) {
        super(context);
        controller = stationmapcontroller;
        hash = s;
        requestJson = s1;
        lineNo = s2;
    }

    @Override
    public final void onSuccess(Object obj) {
        ApiResponse apiresponse = (ApiResponse) obj;
        Map map = (Map) apiresponse.getBody();
        // When the hashes match, the body is not used; instead the first row cached under the
        // queryLineStation action and this key is parsed from its json_data column.
        if (hash.equals(apiresponse.getHash())) {
            MyApp.logDebug2("没有数据变更");
            Map map1 = (Map) com.evravik.core.cache.CacheDb.fetch("queryLineStation",
                    requestJson).get(0);
            HashMap hashmap = new HashMap();
            JsonMapFiller jsonmapfiller = new JsonMapFiller();
            try {
                jsonmapfiller.fill(new JSONObject(map1.get("json_data")
                        .toString()), hashmap);
            } catch (JSONException jsonexception) {
                // If json_data does not parse, hashmap stays empty, so the list below is empty and
                // an empty station list is still passed on.
                jsonexception.printStackTrace();
            }
            List list = new ArrayList();
            if (null != hashmap.get("lineStationList"))
                list = (List) hashmap.get("lineStationList");
            controller.stationListCopy.clear();
            // Only the five fields id, station_name, address, long and lat are copied here,
            // whereas the other branch keeps each server map whole.
            for (int i = 0; i < list.size(); i++) {
                Map map2 = (Map) list.get(i);
                HashMap hashmap1 = new HashMap();
                hashmap1.put("id", (String) map2.get("id"));
                hashmap1.put("station_name", (String) map2.get("station_name"));
                hashmap1.put("address", (String) map2.get("address"));
                hashmap1.put("long", (String) map2.get("long"));
                hashmap1.put("lat", (String) map2.get("lat"));
                controller.stationListCopy.add(hashmap1);
            }
            Bundle bundle = new Bundle();
            bundle.putString("curDate", controller.curDate);
            bundle.putSerializable("getStaList", (Serializable) controller.stationListCopy);
            bundle.putString("line_no", lineNo);
            bundle.putString("line_img_url", controller.lineImgUrl);
            bundle.putString("line_type", controller.lineType);
            bundle.putString("lineName", controller.lineName);
            MyApp.launchActivity(controller.activity, CarStationListActivity.class, true, bundle);
        }
        else {
            MyApp.logDebug2("有数据变更");
            // A null body does nothing at all; a body without lineStationList shows a toast
            // instead of opening the list.
            if (null != map) {
                if (null != map.get("lineStationList")) {
                    List list1 = (List) map.get("lineStationList");
                    controller.stationListCopy.clear();
                    for (int j = 0; j < list1.size(); j++) {
                        Map map3 = (Map) list1.get(j);
                        // Null entries are dropped, so the copied list can be shorter than the
                        // server's.
                        if (null != map3)
                            controller.stationListCopy.add(map3);
                    }

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("curDate", controller.curDate);
                    bundle1.putSerializable("getStaList", (Serializable) controller.stationListCopy);
                    bundle1.putString("line_no", lineNo);
                    bundle1.putString("line_img_url", controller.lineImgUrl);
                    bundle1.putString("line_type", controller.lineType);
                    bundle1.putString("lineName", controller.lineName);
                    MyApp.launchActivity(controller.activity, CarStationListActivity.class, true, bundle1);
                } else {
                    UserApp.showShortToast(controller.activity, "暂无上车站点");
                }
            }
        }
    }

    @Override
    public final void onFailure(String s, String s1) {
        // Failure code "L1" clears the logged-in flag and opens LoginActivity; any other code
        // shows the second argument as a short toast.
        if ("L1".equals(s)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(controller.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(controller.activity, s1);
        }
    }
}
