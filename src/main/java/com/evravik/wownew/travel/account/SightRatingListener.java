/*
 * Keeps environmentLabel in step with environmentRatingBar. The label text, such as 3.5, or 1.0
 * after a zero is reset, becomes sight_index in submitComment.
 */
package com.evravik.wownew.travel.account;

import android.widget.RatingBar;

final class SightRatingListener implements RatingBar.OnRatingBarChangeListener {
	final UserCommentController controller;

	SightRatingListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		float rating1 = rating;
		if (rating == 0) {
			rating1 = 1;
			controller.activity.environmentRatingBar.setRating(1);

		}
		controller.activity.environmentLabel.setText(rating1 + "");
	}
}
