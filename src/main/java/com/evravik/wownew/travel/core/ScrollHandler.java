/*
 * Runs on the looper it was created on, and moves the presenter's gallery to currentIndex when a
 * message with what 1 arrives; other message codes are ignored.
 */
package com.evravik.wownew.travel.core;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
    final LineDetailPresenter presenter;

    ScrollHandler(LineDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {

            case 1:
                // 切换图片滚动,控制滚动图片
                presenter.activity.photoGallery.setSelection(
                        presenter.currentIndex);
                break;

        }
    }
}
