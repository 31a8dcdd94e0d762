package com.evravik.core.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AnimationHandler extends Handler {
    /**
     * On the main thread, whichever thread first touches LoadingDialog (a request task may).
     */
    AnimationHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message) {
        // obj is the frame index from FrameTimerTask. image must already be set by createDialog.
        if (message.what == 1) {
            int i = ((Integer) message.obj).intValue();
            LoadingDialog.image.setBackgroundResource(LoadingDialog.frameIds[i]);// 设置帧动画
        }
    }
}
