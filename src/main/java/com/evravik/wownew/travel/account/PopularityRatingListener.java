/*
 * Mirrors the service rating bar into serviceLabel, whose text submitComment parses as
 * popularity_index. A zero is reset on the bar and shown as 1.0 because the float is printed
 * directly.
 */
package com.evravik.wownew.travel.account;

import android.widget.RatingBar;

/**
 * 触摸评分
 * 
 * 不可评零分，如果为0那么就自动转为1分
 */
final class PopularityRatingListener implements RatingBar.OnRatingBarChangeListener {
	final UserCommentController controller;

	PopularityRatingListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		float rating1 = rating;
		if (rating1 == 0) {
			rating1 = 1;
			controller.activity.serviceRatingBar.setRating(1);

		}
		controller.activity.serviceLabel.setText(rating1 + "");
	}
}
