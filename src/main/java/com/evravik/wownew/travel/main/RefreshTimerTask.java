/*
 * Timer task that, on each run on the timer thread, posts a message with what = 1 to the
 * activity's handler, so the message is handled on that handler's thread.
 */
package com.evravik.wownew.travel.main;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时器任务
 */
final class RefreshTimerTask extends TimerTask {

    final MainActivity activity;

    RefreshTimerTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }
}
