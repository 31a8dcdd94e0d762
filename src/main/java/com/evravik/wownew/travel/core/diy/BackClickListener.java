/*
 * Closes the list screen when clicked, by finishing the activity the list controller holds.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final TravelListController controller;
	
	BackClickListener(TravelListController travelListController) {
		controller = travelListController;
	}
	
	@Override
	public final void onClick(View v) {
		controller.activity.finish();
	}

}
