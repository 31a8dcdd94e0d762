/*
 * Lays adapter rows out left to right and scrolls them by a horizontal offset. Touches pass
 * through a GestureDetector whose listener calls onDown and onFling, and a fling drives a
 * Scroller. Each layout pass reads the Scroller's x into scrollOffset and clamps it to 0..maxX. It
 * then moves rows pushed past either edge into a recycle queue, fills the gaps from the adapter
 * with those views, and places the children. Adapter changes arrive through a DataSetObserver and
 * rebuild the rows on the next layout.
 */
package com.evravik.autotraffic.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list whose rows stand side by side and scroll sideways (drag or fling). Only the rows in view
 * are made; rows that leave it are handed back to the adapter as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/** Whether a drag scrolls the list. */
	public boolean scrollable = true;
	ListAdapter adapter;
	/** Adapter position of the row left of the first one shown (-1 at the start). */
	int leftViewIndex = -1;
	/** The scroll position the next layout moves to. */
	int scrollOffset;
	OnItemSelectedListener selectListener;
	OnItemClickListener clickListener;
	OnItemLongClickListener longClickListener;

	/**
	 * Adapter position of the next row to add on the right, one past the last row shown; it is 0
	 * after reset.
	 */
	private int rightViewIndex;
	/**
	 * The offset the children are laid out at now; each onLayout moves them from it to
	 * scrollOffset.
	 */
	private int currentX;
	/**
	 * Stays unbounded until the last adapter row has been added and its right edge is known.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * X of the first child's left edge, usually 0 or negative.
	 */
	private int displayOffset;
	private boolean dataChanged;
	private final Scroller scroller;
	private final GestureDetector gesture;
	/**
	 * Views removed during layout, reused first in, first out; poll gives null when the queue is
	 * empty, and the adapter then makes a new view.
	 */
	private final LinkedList<View> recycled = new LinkedList<View>();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// This is the lock onLayout holds, so the flag cannot change in the middle of a pass.
			synchronized (HorizontalListView.this) {
				dataChanged = true;
			}
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Unlike a change, which keeps the scroll position, invalidation starts over at offset
			// 0.
			reset();
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gesture = new GestureDetector(context, new HorizontalListViewGestureListener(this));
	}

	/**
	 * Stopping the Scroller here keeps its old x from being read by the next layout.
	 */
	private synchronized void reset() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		scrollOffset = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		removeAllViewsInLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = listAdapter;
		adapter.registerDataSetObserver(observer);
		// The old rows came from the old adapter, so layout starts empty at offset 0.
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		longClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		selectListener = listener;
	}

	/**
	 * An index of -1 appends the row and 0 puts it first. Rows without their own params get
	 * wrap-content width and full height, and are measured no larger than this view.
	 */
	private void addAndMeasure(View child, int index) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// A data change keeps the position: after the reset the pass rebuilds rows from position 0
		// until the view at oldX is filled, and maxX, now unbounded, does not clamp oldX.
		if (dataChanged) {
			int oldX = currentX;
			reset();
			scrollOffset = oldX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
		}
		if (scrollOffset <= 0) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		// A maxX found later in this same pass only takes effect from the next pass.
		if (scrollOffset >= maxX) {
			scrollOffset = maxX;
			scroller.forceFinished(true);
		}
		// This is how far the rows move in this pass: a forward scroll from currentX 0 to
		// scrollOffset 30 gives dx -30, shifting every row 30 pixels left.
		int dx = currentX - scrollOffset;
		// drop the rows that left the view
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycled.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycled.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
		// add the rows that came into it
		child = getChildAt(getChildCount() - 1);
		int edge = child == null ? 0 : child.getRight();
		while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			child = adapter.getView(rightViewIndex, recycled.poll(), this);
			addAndMeasure(child, -1);
			edge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// The edge is measured in the old layout, so currentX + edge is the full content
				// width. For example, with a view width of 480, currentX 0 and three rows of 200,
				// maxX = 600 - 480 = 120.
				maxX = currentX + edge - getWidth();
			}
			// Rows that together are narrower than the view give a negative value here; 0 then
			// means there is no scrolling.
			if (maxX < 0) {
				maxX = 0;
			}
			rightViewIndex++;
		}
		child = getChildAt(0);
		edge = child == null ? 0 : child.getLeft();
		while (edge + dx > 0 && leftViewIndex >= 0) {
			child = adapter.getView(leftViewIndex, recycled.poll(), this);
			addAndMeasure(child, 0);
			edge -= child.getMeasuredWidth();
			leftViewIndex--;
			// The first child's x moves left by the width of each row added in front of it.
			displayOffset -= child.getMeasuredWidth();
		}
		if (getChildCount() > 0) {
			// The shift is applied once, to the first child's x; every other child is placed after
			// it.
			displayOffset += dx;
			int x = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(x, 0, x + width, child.getMeasuredHeight());
				x += width + child.getPaddingRight();
			}
		}
		currentX = scrollOffset;
		// Each pass advances only to the Scroller's present x, so while a fling runs another step
		// is posted.
		if (!scroller.isFinished()) {
			post(new HorizontalListViewLayoutRunnable(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first; the gesture detector then sees every event, including ones
		// a child took, and the event counts as handled if either handles it.
		boolean handled = super.dispatchTouchEvent(ev);
		return gesture.onTouchEvent(ev) || handled;
	}

	boolean onDown() {
		scroller.forceFinished(true);
		return true;
	}

	boolean onFling(float velocityX, float velocityY) {
		synchronized (this) {
			// The velocity is negated because a finger moving left must raise the offset. The
			// Scroller keeps the result between 0 and maxX.
			scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}
}
