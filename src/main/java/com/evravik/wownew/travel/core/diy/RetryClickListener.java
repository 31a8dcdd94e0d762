/*
 * Retries loading the current city's lines when the empty view is tapped; because loadLines gets
 * false, it hides the pull view again until the message handler resets its visibility.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final TravelListController controller;
	
	RetryClickListener(TravelListController travelListController) {
		controller = travelListController;
	}
	
	@Override
	public final void onClick(View v) {
		controller.activity.emptyView.setVisibility(View.GONE);
		controller.activity.pullDownView.setVisibility(View.VISIBLE);
		controller.activity.pullDownView.startRefresh();
		controller.loadLines(controller.cityId, false);
	}

}
