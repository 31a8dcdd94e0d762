/*
 * Requests the next page when the list footer is tapped, swapping the footer text for a loading
 * indicator; pageCount grows by one and the whole enlarged list is fetched again.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {

	final TravelListController controller;
	
	LoadMoreClickListener(TravelListController travelListController) {
		controller = travelListController;
	}
	
	@Override
	public final void onClick(View v) {
		controller.activity.footerLoading.setVisibility(View.VISIBLE);
        controller.activity.footerText.setVisibility(View.GONE);
        controller.pageNumber = 1;
        ++controller.pageCount;
        controller.loadLines(controller.cityId, true);
	}

}
