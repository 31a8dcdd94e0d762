package com.evravik.core.dialog;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        // obj is the frame index from FrameTimerTask. image must already be set by createDialog.
        if (message.what == 1) {
            int i = ((Integer) message.obj).intValue();
            LoadingDialog.image.setBackgroundResource(LoadingDialog.frameIds[i]);// 设置帧动画
        }
    }
}
