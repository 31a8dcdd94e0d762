/*
 * Moves the shown month back by one; index 0 wraps to 11 and the year decreases. It then rebuilds
 * the calendar.
 */
package com.evravik.autotraffic.common.calendar;

import android.view.View;

final class PrevMonthClickListener implements View.OnClickListener {

	final BaseCalendar activity;

	PrevMonthClickListener(BaseCalendar baseCalendar) {
		this.activity = baseCalendar;
	}

	@Override
	public final void onClick(View v) {
		activity.monthIndex--;
		if (activity.monthIndex == -1) {
			activity.monthIndex = 11;
			activity.year--;
		}
		activity.refreshCalendar();
	}
}
