/*
 * Timer task that, on each tick of the service's Timer, posts a message with what 10 to the
 * service handler, so the heartbeat work runs on the handler's thread instead of the timer thread.
 */
package com.evravik.wownew.travel.service;

import android.os.Message;

import com.evravik.wownew.travel.main.MyApp;

import java.util.TimerTask;

final class HeartbeatTimerTask extends TimerTask {

    final BasicService service;

    HeartbeatTimerTask(BasicService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MyApp.logDebug2("心跳检测");
        Message msg = new Message();
        msg.what = 10;
        service.handler.sendMessage(msg);
    }
}
