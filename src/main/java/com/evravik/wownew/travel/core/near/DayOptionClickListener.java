/*
 * Handles a tap on one row of the day-count filter list: it closes the list, its arrow and the
 * shared popup, clears the helper's open flag, turns the row's "day" label into a filter code, and
 * passes that code to the owning DayAdapter.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import java.util.Map;

final class DayOptionClickListener implements View.OnClickListener {
	final DayAdapter owner;
	private final int position;
	
	DayOptionClickListener(DayAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public final void onClick(View view) {
		this.owner.activity.dayList.setVisibility(8);
		this.owner.activity.dayArrow.setVisibility(8);
		this.owner.activity.popupLayout.setVisibility(8);
		this.owner.activity.helper.dayFilterOpen = false;

		String dayFilter = null;
		// Labels map to codes this way: 不限 keeps itself, 门票 gives "0", and the one-, two- and
		// three-plus-day labels give "1", "2" and "3". Any other label leaves dayFilter null, and
		// setDayFilter still receives that null.
		if (((Map) this.owner.data.get(this.position)).get("day").toString().equals("不限")) {
			dayFilter = "不限";
			this.owner.activity.dayLabel.setText("天数");
		} else if (((Map) this.owner.data.get(this.position)).get("day").toString().equals("门票")) {
			dayFilter = "0";
			this.owner.activity.dayLabel.setText("门票");
		} else if (((Map) this.owner.data.get(this.position)).get("day").toString().equals("1日游")) {
			dayFilter = "1";
			this.owner.activity.dayLabel.setText("1日游");
		} else if (((Map) this.owner.data.get(this.position)).get("day").toString().equals("2日游")) {
			dayFilter = "2";
			this.owner.activity.dayLabel.setText("2日游");
		} else if (((Map) this.owner.data.get(this.position)).get("day").toString().equals("3日游及以上")) {
			dayFilter = "3";
			this.owner.activity.dayLabel.setText("3日游及以上");
		}
		this.owner.setDayFilter(dayFilter);
	}
}
