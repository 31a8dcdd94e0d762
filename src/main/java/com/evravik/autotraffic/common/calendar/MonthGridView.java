/*
 * A seven-column grid for the day cells, configured entirely in its constructor. The 1 px spacing
 * over a divider-coloured background makes the gaps show as grid lines. The left padding is half
 * of the width left over after splitting the screen into seven whole columns, plus one pixel. The
 * context must be an Activity, because of the cast used to reach the window manager.
 */
package com.evravik.autotraffic.common.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evravik.autotraffic.common.ThemeRes;

public final class MonthGridView extends GridView {

	private Context context;

	public MonthGridView(Context context) {
		super(context);
		this.context = context;
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setNumColumns(7);
		setGravity(Gravity.CENTER_VERTICAL);
		setVerticalSpacing(1);
		setHorizontalSpacing(1);
		setBackgroundResource(ThemeRes.divider);

		Activity a = (Activity) this.context;
		WindowManager windowManager = a.getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int gridWidth = screenWidth / 7;
		int offSet = (screenWidth - (gridWidth * 7)) / 2;

		setPadding(offSet + 1, 0, 0, 0);
	}
}
