/*
 * Opens FeedBackActivity from the More screen through MyApp.launchActivity with no extras.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class OpenFeedbackListener implements View.OnClickListener {

	final MoreActivity activity;

	OpenFeedbackListener(final MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		MyApp.launchActivity(this.activity, FeedBackActivity.class, false, null);
	}
}
