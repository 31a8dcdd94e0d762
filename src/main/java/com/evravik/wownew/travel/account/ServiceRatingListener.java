/*
 * Keeps driverLabel in step with driverRatingBar; submitComment parses that label as
 * service_index. A zero is replaced by 1 on the bar and written as 1.0.
 */
package com.evravik.wownew.travel.account;

import android.widget.RatingBar;

final class ServiceRatingListener implements RatingBar.OnRatingBarChangeListener {
	final UserCommentController controller;

	ServiceRatingListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		float rating1 = rating;
		if (rating == 0) {
			rating1 = 1;
			controller.activity.driverRatingBar.setRating(1);

		}
		controller.activity.driverLabel.setText(rating1 + "");
	}
}
