/*
 * Runnable that only calls requestLayout on the given HorizontalListView, so a relayout can be
 * posted.
 */
package com.evravik.autotraffic.common;

final class HorizontalListViewLayoutRunnable implements Runnable {
	final HorizontalListView listView;

	HorizontalListViewLayoutRunnable(HorizontalListView hlv) {
		listView = hlv;
	}

	@Override
	public final void run() {
		this.listView.requestLayout();
	}
}
