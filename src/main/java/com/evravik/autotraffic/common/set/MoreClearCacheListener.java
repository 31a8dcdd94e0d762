/*
 * Clicking the clear-cache row only opens the confirmation dialog; nothing is deleted until its
 * positive button is pressed.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

final class MoreClearCacheListener implements View.OnClickListener {
	final MoreController controller;

	MoreClearCacheListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		this.controller.showClearCacheDialog();
	}
}
