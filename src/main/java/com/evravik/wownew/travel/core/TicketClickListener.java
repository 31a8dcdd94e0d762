/*
 * Each click creates a LineListLoader on the manager's activity and calls loadDiyLines with type
 * "6" and the manager's cityId.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class TicketClickListener implements View.OnClickListener {
	final TravelAdvertManager host;

	TicketClickListener(TravelAdvertManager travelAdvertManager) {
		host = travelAdvertManager;
	}

	@Override
	public final void onClick(View v) {
		LineListLoader lineTask = new LineListLoader(host.activity);
		lineTask.loadDiyLines("6", host.cityId);
	}
}
