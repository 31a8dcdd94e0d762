/*
 * Callback for the city-list request. On success it takes "areaList" from the response body, using
 * an empty list if the key is absent, and sends that list to dataHandler as message 1. It then
 * refills displayCities with each entry tagged with a "Letter" pinyin initial and passes them to
 * onCitiesLoaded. On failure it shows a toast.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.os.Message;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CityListLoader extends BaseRequest {
    final SwitchCityActivity activity;
    private final int messageWhat;

    CityListLoader(SwitchCityActivity activity, Context context, String activityLaunchIntent) {
        super(context, activityLaunchIntent, (byte) 0);
        this.activity = activity;
        messageWhat = 1;
    }

    @Override
    public final void onSuccess(Object o) {
        ApiResponse response = (ApiResponse) o;
        Map responseBody = (Map) response.getBody();
        List cityEntries = new ArrayList();
        if (responseBody.get("areaList") != null) {
            cityEntries = (List) responseBody.get("areaList");
        }
        // The handler receives the same list object whose maps get the "Letter" key added below.
        Message msg = activity.dataHandler.obtainMessage(messageWhat);
        msg.obj = cityEntries;
        msg.sendToTarget();
        int cityCount = cityEntries.size();
        Map entry;
        // Cleared first so repeated loads do not stack duplicates.
        this.activity.displayCities.clear();
        for (int i = 0; i < cityCount; i++) {
            entry = (Map) cityEntries.get(i);
            // Each entry must have a non-null "areaname", or toString throws here.
            entry.put("Letter", SwitchCityActivity.getPinyinInitial(entry.get("areaname").toString()));
            this.activity.displayCities.add(entry);
        }
        if (this.activity.displayCities != null) {
            activity.onCitiesLoaded(activity.displayCities);
        } else {
            UserApp.showShortToast(activity, "暂无城市列表");
        }
    }

    @Override
    public final void onFailure(String code, String msg) {
        UserApp.showShortToast(activity, "城市列表加载失败！");
    }
}
