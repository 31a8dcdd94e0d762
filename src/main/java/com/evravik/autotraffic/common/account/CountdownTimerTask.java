/*
 * Posts a message with what = 10 to the find-password screen's handler on every run, so the inbox
 * scan runs on the handler's thread.
 */
package com.evravik.autotraffic.common.account;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    final FindPasswordActivity activity;

    CountdownTimerTask(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 10;
        this.activity.handler.sendMessage(message);
    }
}
