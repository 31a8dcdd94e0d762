/*
 * Runs on the Timer thread: it advances LoadingDialog.frameIndex, wrapping back to 0 after the
 * last of the four frames, and posts it as a what=1 message to the main-thread handler.
 */
package com.evravik.core.dialog;

import android.os.Message;

import java.util.TimerTask;

final class FrameTimerTask extends TimerTask {
    @Override
    public final void run() {
        LoadingDialog.frameIndex = (1 + LoadingDialog.frameIndex);
        if (LoadingDialog.frameIndex >= LoadingDialog.frameIds.length) {
            LoadingDialog.frameIndex = 0;
        }
        Message localMessage = new Message();
        localMessage.what = 1;
        localMessage.obj = Integer.valueOf(LoadingDialog.frameIndex);
        LoadingDialog.handler.sendMessage(localMessage);
    }
}
