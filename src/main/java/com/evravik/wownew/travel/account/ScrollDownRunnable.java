/*
 * Scrolls the comment screen's ScrollView to the bottom, reaching the activity through the
 * listener that posted it.
 */
package com.evravik.wownew.travel.account;

import android.widget.ScrollView;

final class ScrollDownRunnable implements Runnable {
	final ScrollDownClickListener parent;

	ScrollDownRunnable(ScrollDownClickListener parent) {
		this.parent = parent;
	}

	public final void run() {
		parent.controller.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
