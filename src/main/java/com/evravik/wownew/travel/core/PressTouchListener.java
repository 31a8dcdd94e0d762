/*
 * Touch handler that pauses the banner's automatic scrolling while a finger is down and restarts
 * it when the finger lifts or the gesture is cancelled.
 */
package com.evravik.wownew.travel.core;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class PressTouchListener implements View.OnTouchListener {
    PressTouchListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        MyApp.logDebug("event.getAction():" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.stopAutoScroll();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.startAutoScroll();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.startAutoScroll();
        }
        // Returning false leaves the event unconsumed, so the gallery still receives it and can
        // scroll and select as usual.
        return false;
    }
}
