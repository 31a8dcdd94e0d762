/*
 * Turns a tap on a day cell into a Calendar built from the Date in the cell's tag, and passes it
 * to the owning BaseCalendar's onDateChosen.
 */
package com.evravik.autotraffic.common.calendar;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

final class DayClickListener implements View.OnClickListener {
	final DayAdapter adapter;

	DayClickListener(DayAdapter dayAdapter) {
		this.adapter = dayAdapter;
	}

	@Override
	public final void onClick(View v) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime((Date) v.getTag());
		((BaseCalendar) adapter.activity).onDateChosen(calendar);
	}
}
