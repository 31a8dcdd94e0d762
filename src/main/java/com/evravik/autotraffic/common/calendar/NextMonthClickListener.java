/*
 * Moves the shown month forward by one; index 11 wraps to 0 and the year increases. It then
 * rebuilds the calendar.
 */
package com.evravik.autotraffic.common.calendar;

import android.view.View;

final class NextMonthClickListener implements View.OnClickListener {

	final BaseCalendar activity;

	NextMonthClickListener(BaseCalendar baseCalendar) {
		this.activity = baseCalendar;
	}

	@Override
	public final void onClick(View v) {
		activity.monthIndex++;
		if (activity.monthIndex == 12) {
			activity.monthIndex = 0;
			activity.year++;
		}
		activity.refreshCalendar();
	}
}
