/*
 * Measures each vertical move as the change in raw y since the last event and offers it to a
 * ScrollOverListener before the list sees it. An event the listener takes never reaches ListView's
 * own handling.
 */
package com.evravik.autotraffic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that reports to its listener the pulls beyond its ends: a move while its first row is at
 * the top (canScrollTo), a pull up while its last row shows (canPullUp, then onTouchAt), and every
 * other touch (onInterceptTouch). The listener takes a touch by answering true.
 */
public class ScrollOverListView extends ListView {

	private ScrollOverListener listener = new ScrollOverEmptyListener(this);
	private int lastY;

	public ScrollOverListView(Context context) {
		super(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollOverListener(ScrollOverListener listener) {
		this.listener = listener;
	}

	/**
	 * True when the first row is shown with its top not above the top padding, or when there are
	 * no rows at all.
	 */
	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Raw screen y keeps the delta correct even when the list itself moves on screen.
		int y = (int) ev.getRawY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A down event gives dy 0, so no position from an earlier gesture carries over.
			lastY = y;
		}
		int dy = y - lastY;
		lastY = y;
		boolean taken;
		if (ev.getAction() != MotionEvent.ACTION_MOVE) {
			taken = listener.onInterceptTouch(ev);
		} else if (atTop() && listener.canScrollTo(dy)) {
			taken = true;
		} else {
			int last = getCount() - 1;
			// The last position counts footers too. A move up (dy < 0) with that row shown asks
			// canPullUp first, and only calls onTouchAt if it answers true.
			taken = dy < 0 && getLastVisiblePosition() == last && listener.canPullUp() && listener.onTouchAt(ev, last);
		}
		return taken || super.dispatchTouchEvent(ev);
	}
}
