/*
 * Pauses automatic gallery scrolling while a finger is on the gallery. Scrolling restarts when the
 * touch ends or is cancelled, through the controller's stopAutoScroll and startAutoScroll.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class GalleryTouchListener implements View.OnTouchListener {
	final LineDetailController controller;

	GalleryTouchListener(LineDetailController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		MyApp.logDebug2("event.getAction():" + event.getAction());
		// Move events fall through unhandled, so the timer stays stopped for the whole drag.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 手指按下时，需要将自动滚动的计时器中止
			controller.stopAutoScroll();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 手指离开屏幕时，重新启动自动滚动计时器
			controller.startAutoScroll();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			// 触摸取消时，重新启动自动滚动计时器
			controller.startAutoScroll();
		}
		// Returning false leaves the event unconsumed, so the gallery still handles swipes and
		// taps itself.
		return false;
	}
}
