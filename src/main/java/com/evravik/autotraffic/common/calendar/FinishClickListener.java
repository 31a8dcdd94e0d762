/*
 * Closes the given calendar activity when its back button in the title bar is tapped.
 */
package com.evravik.autotraffic.common.calendar;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final BaseCalendar activity;

	FinishClickListener(BaseCalendar cal) {
		this.activity = cal;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
