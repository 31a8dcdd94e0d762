/*
 * Gives the same timer pause and resume as the scroll touch listener but holds the manager
 * directly: ACTION_DOWN stops the banner timer, and ACTION_UP or ACTION_CANCEL starts it again.
 */
package com.evravik.wownew.travel.core;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

/**
 * 广告图片触摸监听器
 *
 */
final class BannerTouchListener implements View.OnTouchListener {
	final TravelAdvertManager host;

	BannerTouchListener(TravelAdvertManager travelAdvertManager) {
		host = travelAdvertManager;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		MyApp.logDebug("event.getAction():" + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			host.stopBannerTimer();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			host.startBannerTimer();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			host.startBannerTimer();
		}

		// The touch is never consumed, so the view's own handling continues.
		return false;
	}
}
