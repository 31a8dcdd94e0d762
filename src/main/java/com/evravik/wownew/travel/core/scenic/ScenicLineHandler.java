/*
 * Handler that, on a message whose what is 1, makes the presenter activity's gallery select
 * owner.selectedPosition; any other message does nothing beyond Handler's default handling.
 */
package com.evravik.wownew.travel.core.scenic;

import android.os.Handler;
import android.os.Message;

/**
 * 景点线路Handler
 */
final class ScenicLineHandler extends Handler {
    /**
     *  外部类
     */
    final ScenicLineDetailPresenter owner;

    ScenicLineHandler(ScenicLineDetailPresenter scenicLineDetailPresenter) {
        owner = scenicLineDetailPresenter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // 发送message后将选中下标的图片显示在gallery的正中间位置
                owner.activity.imageGallery.setSelection(owner.selectedPosition);
                break;
        }
    }
}
