/*
 * Baidu map SDK callback that turns two map error codes into long toasts, taking the context from
 * the static MyApp.instance2 that MyApp.onCreate sets.
 */
package com.evravik.wownew.travel.main;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

/**
 * 百度地图网络异常处理器
 */
public final class MapNetworkListener implements MKGeneralListener {

    /*
     * (non-Javadoc)
     * @see com.baidu.mapapi.MKGeneralListener#onGetNetworkState(int)
     */
    @Override
    public final void onGetNetworkState(int iError) {
        // Other network codes are ignored without any message.
        if (iError == 3) {
            Toast.makeText(MyApp.instance2.getApplicationContext(),
                    "输入正确的检索条件！", Toast.LENGTH_LONG).show();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.mapapi.MKGeneralListener#onGetPermissionState(int)
     */
    @Override
    public final void onGetPermissionState(int iError) {
        // Only this code also clears mapPermissionOk, so code that reads the flag afterwards sees
        // it as false until something sets it again.
        if (iError == 300) {
            Toast.makeText(MyApp.instance2.getApplicationContext(),
                    "请输入正确的百度授权Key！", Toast.LENGTH_LONG).show();
            MyApp.instance2.mapPermissionOk = false;
        }
    }
}
