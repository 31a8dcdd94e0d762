/*
 * Opens FeedBackActivity through the controller's bound activity; FeedBackActivity prefills its
 * content only when its intent carries extras.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.user.UserApp;

final class MoreFeedBackListener implements View.OnClickListener {
	final MoreController controller;

	MoreFeedBackListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		UserApp.launchActivity(this.controller.activity,FeedBackActivity.class, false, null);
	}
}
