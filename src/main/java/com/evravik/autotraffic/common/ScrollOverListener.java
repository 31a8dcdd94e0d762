/*
 * Queries for pull-down, pull-up and scroll permission, plus touch hooks, each answered with a
 * boolean.
 */
package com.evravik.autotraffic.common;

import android.view.MotionEvent;

public interface ScrollOverListener {
	boolean onInterceptTouch(MotionEvent event);

	boolean canScrollTo(int direction);

	boolean onTouchAt(MotionEvent event, int position);

	boolean canPullDown();

	boolean canPullUp();
}
