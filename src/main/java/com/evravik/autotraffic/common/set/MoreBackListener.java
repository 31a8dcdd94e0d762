/*
 * Finishes the settings activity held by the controller when the back button is clicked; bindViews
 * must have set that reference first.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

final class MoreBackListener implements View.OnClickListener {
	final MoreController controller;

	MoreBackListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		this.controller.activity.finish();
	}
}
