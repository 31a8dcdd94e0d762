/*
 * Supplies the seven weekday labels for the header grid above the day cells. Entries are string
 * resource ids, so getItem returns an Integer. Each getView call builds a new centred grey label
 * that fills its cell.
 */
package com.evravik.autotraffic.common.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.WeekdayStrings;

public final class WeekdayAdapter extends BaseAdapter {
	/**
	 * Sunday comes first to match DayAdapter, whose rows start on Sunday.
	 */
	int[] weekdayNames = { WeekdayStrings.sunday, WeekdayStrings.monday,
			WeekdayStrings.tuesday, WeekdayStrings.wednesday,
			WeekdayStrings.thursday, WeekdayStrings.friday,
			WeekdayStrings.saturday };
	final BaseCalendar activity;
	private Activity context;
	
	public WeekdayAdapter(BaseCalendar baseCalendar, Activity context) {
		super();
		this.activity = baseCalendar;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return weekdayNames.length;
	}

	@Override
	public final Object getItem(int position) {
		return weekdayNames[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layoutView = new LinearLayout(context);// 区域布局
		TextView tvWeek = new TextView(context);
		tvWeek.setFocusable(false);
		tvWeek.setBackgroundColor(0x00000000);
		layoutView.setOrientation(LinearLayout.VERTICAL);
		tvWeek.setGravity(Gravity.CENTER);
		// -1 is the value of MATCH_PARENT, so the label fills its cell in both directions.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
		tvWeek.setTextColor(Color.GRAY);
		// The cast to Integer selects setText(int), which loads the string resource, rather than
		// the CharSequence overload.
		tvWeek.setText((Integer) getItem(position));
		layoutView.addView(tvWeek, layoutParams);
		return layoutView;
	}
}
