/*
 * Touch listener that feeds every event to the order screen's gestureDetector and returns false,
 * so the touched view still receives and handles the event as usual.
 */
package com.evravik.autotraffic.common.account;

import android.view.MotionEvent;
import android.view.View;

final class OrderTouchListener implements View.OnTouchListener {
    final MyOrderActivity activity;

    OrderTouchListener(MyOrderActivity myOrderActivity) {
        super();
        this.activity = myOrderActivity;
    }

    @Override
    public final boolean onTouch(@SuppressWarnings("unused") View arg0, MotionEvent arg1) {
        this.activity.gestureDetector.onTouchEvent(arg1);
        return false;
    }
}
