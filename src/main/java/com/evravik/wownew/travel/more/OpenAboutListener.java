/*
 * Opens AboutActivity from the More screen through UserApp.launchActivity, passing no extras.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

import com.evravik.core.user.UserApp;

final class OpenAboutListener implements View.OnClickListener {

	final MoreActivity activity;

	OpenAboutListener(final MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		UserApp.launchActivity(this.activity, AboutActivity.class, false, null);
	}
}
