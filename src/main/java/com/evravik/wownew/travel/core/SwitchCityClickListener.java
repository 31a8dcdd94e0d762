/*
 * Opens SwitchCityActivity for a result and tags the intent with the stationAct extra.
 */
package com.evravik.wownew.travel.core;

import android.content.Intent;
import android.view.View;

/**
 * 切换城市按钮点击监听器
 *
 */
final class SwitchCityClickListener implements View.OnClickListener {
	final TravelAdvertManager host;

	SwitchCityClickListener(TravelAdvertManager travelAdvertManager) {
		host = travelAdvertManager;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(host.activity, SwitchCityActivity.class);
		intent.putExtra("stationAct", "stationAct");
		// The manager's bannerInterval serves as the request code, so the result handler must
		// compare against that same value.
		host.activity.startActivityForResult(intent, host.bannerInterval);
	}
}
