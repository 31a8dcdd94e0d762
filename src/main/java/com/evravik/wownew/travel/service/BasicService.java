/*
 * Background service that starts Baidu location updates and a periodic login heartbeat. onCreate
 * builds the LocationClient, publishes it on MyApp and hands its setup to LocationThread, whose
 * listener stores each fix and broadcasts it. It also wires the heartbeat: HeartbeatTimerTask
 * posts message 10 to HeartbeatHandler, which sends a request whose HeartbeatRequest callback
 * updates the login flag. onDestroy stops the client and cancels the timer.
 */
package com.evravik.wownew.travel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.evravik.core.request.BaseRequest;
import com.evravik.wownew.travel.main.MyApp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础服务，在后台收集定位信息
 */
public class BasicService extends Service {

    /**
     * 定位SDK的核心类
     */
    protected LocationClient locationClient;

    /**
     * 心跳检测消息的what值
     */
    public final int heartbeatWhat = 10;
    /**
     * 检测心跳Timer
     */
    Timer heartbeatTimer = null;

    /**
     * 检测心跳TimerTask
     */
    TimerTask heartbeatTask;
    /**
     * 检测心跳Handler
     */
    Handler handler;
    /**
     * 登录状态
     */
    final String loginStateKey = "member_is_login";

    /**
     * 检测心跳的请求回调
     */
    BaseRequest heartbeatSender = null;

    public BasicService() {
        // Created in the constructor so the handler binds to the thread that constructs the
        // service, letting messages posted from the timer thread be handled there.
        handler = new HeartbeatHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyApp.logDebug2("启动定位服务");
        // Must be assigned before LocationThread starts, since that thread reads this field to
        // configure and start the client.
        locationClient = new LocationClient(MyApp.requireInstance());
        MyApp.requireInstance().setLocationClient(locationClient);
        new LocationThread(this).start();

        heartbeatSender = new HeartbeatRequest(this, MyApp.requireInstance());
        heartbeatTask = new HeartbeatTimerTask(this);
        heartbeatTimer = new Timer();
        // Delay and period are both 1200000 ms, so the first heartbeat fires 20 minutes after
        // creation, not at start.
        heartbeatTimer.schedule(heartbeatTask, 1200000L, 1200000L); // 20分钟给后台发送一次心跳检测
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
            MyApp.requireInstance().setLocationClient(null);
            if (heartbeatTimer != null) {// 取消心跳定时器
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }
            if (heartbeatTask != null) {
                heartbeatTask = null;
            }
        }
    }
}
