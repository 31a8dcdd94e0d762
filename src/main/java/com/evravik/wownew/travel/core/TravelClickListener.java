/*
 * Each click creates a LineListLoader on the manager's activity and calls loadScenicLines with
 * type "7" and the manager's cityId.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class TravelClickListener implements View.OnClickListener {
	final TravelAdvertManager host;

	TravelClickListener(TravelAdvertManager travelAdvertManager) {
		host = travelAdvertManager;
	}

	@Override
	public final void onClick(View v) {
		LineListLoader lineTask = new LineListLoader(host.activity);
		lineTask.loadScenicLines("7", host.cityId);
	}
}
