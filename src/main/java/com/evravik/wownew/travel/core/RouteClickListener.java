/*
 * Each click creates a LineListLoader on the manager's activity and calls loadNearLines with type
 * "2" and the manager's cityId.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class RouteClickListener implements View.OnClickListener {
	final TravelAdvertManager host;

	RouteClickListener(TravelAdvertManager travelAdvertManager) {
		host = travelAdvertManager;
	}

	@Override
	public final void onClick(View v) {
		LineListLoader lineTask = new LineListLoader(host.activity);
		lineTask.loadNearLines("2", host.cityId);
	}
}
