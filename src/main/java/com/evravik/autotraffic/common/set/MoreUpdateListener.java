/*
 * Update row handler: each click hands the version check to VersionUpdater, with the settings
 * activity as context.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.autotraffic.common.version.VersionUpdater;

final class MoreUpdateListener implements View.OnClickListener {
	final MoreController controller;

	MoreUpdateListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		VersionUpdater.checkForUpdate(this.controller.activity);
	}
}
