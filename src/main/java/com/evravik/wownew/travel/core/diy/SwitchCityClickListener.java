/*
 * Opens the city picker for a result using the controller's request code, 300 by default; the
 * answer reaches onCityResult, which applies it only when the result code is 200.
 */
package com.evravik.wownew.travel.core.diy;

import android.content.Intent;
import android.view.View;

import com.evravik.wownew.travel.core.SwitchCityActivity;

final class SwitchCityClickListener implements View.OnClickListener {

	final TravelListController controller;
	
	SwitchCityClickListener(TravelListController travelListController) {
		controller = travelListController;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(controller.activity, SwitchCityActivity.class);
		intent.putExtra("stationAct", "stationAct");
		controller.activity.startActivityForResult(intent, controller.switchRequestCode);
	}

}
