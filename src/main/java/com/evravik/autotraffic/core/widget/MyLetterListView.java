/*
 * The 27 rows divide the view's height evenly, and onDraw and onTouchEvent use the same division,
 * so a touch lands on the row drawn under it. chosen links the two: onTouchEvent sets it and calls
 * invalidate, so the next onDraw paints that row blue. Lifting or cancelling resets it to -1.
 */
package com.evravik.autotraffic.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index of "#" and the letters A to Z; touching or sliding over it tells the listener
 * each letter reached.
 */
public class MyLetterListView extends View {

	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnLetterSelectedListener listener;
	/**
	 * Index of the row under the finger, or -1 when nothing is held.
	 */
	private int chosen = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLetterChangedListener(OnLetterSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = getHeight() / (float) LETTERS.length;
		// With height 540 and width 30, rowHeight is 20 and the text size is 16.
		paint.setTextSize(Math.min(rowHeight, getWidth()) * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits one descent above the row's lower edge, so descenders stay inside
			// the row.
			canvas.drawText(LETTERS[i], x, rowHeight * (i + 1) - paint.descent(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			setBackgroundColor(Color.TRANSPARENT);
		} else {
			setBackgroundColor(0x40000000);
			// With height 540, y = 100 gives 100/540*27 = 5, which is "E". The cast truncates
			// toward zero, so up to one row above the top still maps to 0, which is "#".
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			// A move within the same row does not repeat the callback, and a finger dragged below
			// the bottom is ignored.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onLetterSelected(LETTERS[index]);
				}
			}
		}
		invalidate();
		// Returning true keeps the rest of the gesture, including moves and the final up, coming
		// to this view.
		return true;
	}
}
