/*
 * ScrollOverListener that answers false to every query and callback. It allows no pull down or
 * pull up and no scroll in any direction, and touches are neither intercepted nor consumed.
 */
package com.evravik.autotraffic.common;

import android.view.MotionEvent;

final class ScrollOverEmptyListener implements ScrollOverListener {
	final ScrollOverListView scrollOverListView;

	ScrollOverEmptyListener(ScrollOverListView soListView) {
		scrollOverListView = soListView;
	}

	@Override
	public final boolean canPullDown() {
		return false;
	}

	@Override
	public final boolean canPullUp() {
		return false;
	}

	@Override
	public final boolean canScrollTo(int x) {
		return false;
	}

	@Override
	public final boolean onInterceptTouch(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onTouchAt(MotionEvent event, int type) {
		return false;
	}
}
