/*
 * Maps gesture-detector callbacks onto a HorizontalListView. Down and fling go straight to the
 * view. A scroll adds to its scrollOffset and requests a new layout. Long presses and confirmed
 * single taps are hit-tested against the visible children to fire the view's item listeners, using
 * position child index plus leftViewIndex plus one.
 */
package com.evravik.autotraffic.common;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListViewGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalListViewGestureListener(HorizontalListView hlv) {
		listView = hlv;
	}

	/**
	 * Compares raw screen coordinates of the event with the child's on-screen rectangle, so no
	 * conversion between parent and child coordinates is needed.
	 */
	private static boolean isTouchInView(MotionEvent me, View v) {
		Rect rc = new Rect();
		int loc[] = new int[2];
		v.getLocationOnScreen(loc);
		rc.set(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
		return rc.contains((int) me.getRawX(), (int) me.getRawY());
	}

	@Override
	public final boolean onDown(MotionEvent me) {
		return listView.onDown();
	}

	@Override
	public final boolean onFling(MotionEvent me1, MotionEvent me2, float vx,
			float vy) {
		return listView.onFling(vx, vy);
	}

	@Override
	public final void onLongPress(MotionEvent me) {
		int cc = listView.getChildCount();
		for (int i = 0; i < cc; i++) {
			View v = listView.getChildAt(i);
			if (!isTouchInView(me, v))
				continue;
			// Example: with leftViewIndex 4, the first visible child (i = 0) is reported as
			// position 5, and its id comes from adapter position 5.
			if (listView.longClickListener != null)
				listView.longClickListener.onItemLongClick(listView, v,
						i + 1 + listView.leftViewIndex,
						listView.adapter.getItemId(i
								+ (listView.leftViewIndex + 1)));
			break;
		}
	}

	@Override
	public final boolean onScroll(MotionEvent me1, MotionEvent me2, float vx,
			float vy) {
		if (listView.scrollable) {
			synchronized (listView) {
				// The third float the detector passes to onScroll is the horizontal scroll
				// distance, not a velocity. It is added while holding the view's monitor.
				listView.scrollOffset += (int) vx;
			}
			listView.requestLayout();
		}
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent me) {
		for (int cc = 0; cc < listView.getChildCount(); cc++) {
			View v = listView.getChildAt(cc);
			if (!isTouchInView(me, v))
				continue;
			if (listView.clickListener != null)
				listView.clickListener.onItemClick(listView, v,
						cc + 1 + listView.leftViewIndex,
						listView.adapter
								.getItemId(cc + (listView.leftViewIndex + 1)));
			if (listView.selectListener != null)
				listView.selectListener.onItemSelected(listView, v,
						cc + 1 + listView.leftViewIndex,
						listView.adapter
								.getItemId(cc + (listView.leftViewIndex + 1)));
			break;
		}
		return true;
	}
}
