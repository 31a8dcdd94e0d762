/*
 * When a city row is tapped, reads the row map's "id" and "areaname" and hands them back to
 * whatever started the hosting SwitchCityActivity through setResult, then finishes the activity.
 * The activity's mode markers decide the result. startCity gives code 100 with "startCityName",
 * endCity gives 101 with "endCityName", and stationAct gives 200 with "cityname". Any exception,
 * including a failed String cast, is printed and rethrown as CtRuntimeCancelException.
 */
package com.evravik.wownew.travel.core;

import android.content.Intent;
import android.view.View;

import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.user.UserApp;

import java.util.Map;

final class CityItemClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    private final Map cityMap;

    CityItemClickListener(CityListAdapter adapter, Map cityMap) {
        this.adapter = adapter;
        this.cityMap = cityMap;
    }

    @Override
    public final void onClick(View v) {
        try {
            String cityid = (String) this.cityMap.get("id");
            String cityname = (String) this.cityMap.get("areaname");
            // The three mode checks are separate ifs, not else-if. If more than one marker
            // matches, each calls setResult in turn and the last matching one decides what the
            // caller receives, since finish() does not stop this method.
            if (null != adapter.activity.startCity && adapter.activity.startCity.equals("startCity")) {
                Intent myintent = new Intent();
                myintent.putExtra("cityid", cityid);
                myintent.putExtra("startCityName", cityname);
                adapter.activity.setResult(100, myintent);
                adapter.activity.finish();
            }
            if (null != adapter.activity.endCity && adapter.activity.endCity.equals("endCity")) {
                Intent myintent = new Intent();
                myintent.putExtra("cityid", cityid);
                myintent.putExtra("endCityName", cityname);
                adapter.activity.setResult(101, myintent);
                adapter.activity.finish();
            }
            if (null != adapter.activity.stationAct && adapter.activity.stationAct.equals("stationAct")) {
                // Station mode also records the chosen name and code in UserApp's app info before
                // returning result 200.
                UserApp.getInstance().putAppInfo("STATION_CITY", (Object) cityname);
                UserApp.getInstance().putAppInfo("STATION_CITY_CITYCODE", (Object) cityid);
                Intent myintent = new Intent();
                myintent.putExtra("cityid", cityid);
                myintent.putExtra("cityname", cityname);
                adapter.activity.setResult(200, myintent);
                adapter.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CtRuntimeCancelException("选择城市失败");
        }
    }
}
