/*
 * Opens AboutActivity through the activity the controller is bound to; bindViews must have run
 * before any click.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.user.UserApp;

final class MoreAboutListener implements View.OnClickListener {
	final MoreController controller;

	MoreAboutListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		UserApp.launchActivity(this.controller.activity,AboutActivity.class, false, null);
	}
}
