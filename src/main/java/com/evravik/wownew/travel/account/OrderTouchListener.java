/*
 * Passes each touch to the activity's gesture detector and returns false, so the view still
 * handles the event itself, for example scrolling or clicks.
 */
package com.evravik.wownew.travel.account;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将触摸事件交给手势检测
 */
final class OrderTouchListener implements View.OnTouchListener {

    final MyOrderActivity activity;

    OrderTouchListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
