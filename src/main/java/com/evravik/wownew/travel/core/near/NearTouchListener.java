/*
 * Pauses the banner slideshow while the user is touching the gallery. ACTION_DOWN stops the
 * presenter's slide timer, and ACTION_UP or ACTION_CANCEL starts it again.
 */
package com.evravik.wownew.travel.core.near;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

/**
 * 对滑动事件的处理
 */
final class NearTouchListener implements View.OnTouchListener {

    final LineDetailPresenter page;

    NearTouchListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        MyApp.logDebug2("event.getAction():" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时暂停轮播
            page.stopSlideTimer();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 抬起时恢复轮播
            page.startSlideTimer();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 取消时恢复轮播
            page.startSlideTimer();
        }
        // Returning false leaves the event unconsumed, so the gallery still gets the touch and can
        // scroll.
        return false;
    }

}
