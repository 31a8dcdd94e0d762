/*
 * Pauses the manager's banner timer while a finger is on the advert gallery and restarts it on
 * release or cancel. It reaches the manager through the load callback's host.
 */
package com.evravik.wownew.travel.core;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

/**
 * 广告图片触摸监听器
 * 
 */
final class AdvertScrollTouchListener implements View.OnTouchListener {
	final AdvertLoadCallback host;

	AdvertScrollTouchListener(AdvertLoadCallback advertLoadCallback) {
		this.host = advertLoadCallback;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		MyApp.logDebug("event.getAction():" + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			host.host.stopBannerTimer();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			host.host.startBannerTimer();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			host.host.startBannerTimer();
		}

		// Returning false leaves the event to the gallery, so scrolling and item clicks still
		// work.
		return false;
	}
}
