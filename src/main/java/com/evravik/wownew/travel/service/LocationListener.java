/*
 * Receives Baidu location fixes for the service: each non-null fix, whether from the regular or
 * the POI callback, is logged, stored on MyApp and announced with a broadcast. The broadcast
 * intent carries no data, so receivers must read the stored location from MyApp.
 */
package com.evravik.wownew.travel.service;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evravik.wownew.travel.main.MyApp;

final class LocationListener implements BDLocationListener {

    final LocationThread thread;

    LocationListener(LocationThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // A null fix is dropped without touching the stored location or broadcasting.
        if (null != location) {
            MyApp.logDebug2("当前坐标：" + location.getLatitude() + "," + location.getLongitude()
                    + ",定位精度：" + location.getRadius() + ",地址：" + location.getAddrStr() + "，定位类型：" + location.getLocType());
            MyApp.requireInstance().setLocation(location);
            // 发送定位更新广播
            Intent intent = new Intent();
            intent.setAction("android.intent.action.EVRAVIK_RECEIVE_LOCATION");
            thread.service.sendBroadcast(intent);
        }
    }

    @Override
    public final void onReceivePoi(BDLocation location) {
        // Same handling as onReceiveLocation, so both callbacks overwrite the one shared location.
        if (null != location) {
            MyApp.logDebug2("当前坐标：" + location.getLatitude() + "," + location.getLongitude()
                    + ",定位精度：" + location.getRadius() + ",地址：" + location.getAddrStr() + "，定位类型：" + location.getLocType());
            MyApp.requireInstance().setLocation(location);
            // 发送定位更新广播
            Intent intent = new Intent();
            intent.setAction("android.intent.action.EVRAVIK_RECEIVE_LOCATION");
            thread.service.sendBroadcast(intent);
        }
    }
}
