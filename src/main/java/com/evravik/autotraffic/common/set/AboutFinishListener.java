/*
 * Click listener for the about screen's back button; a click simply finishes the AboutActivity it
 * was built with.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

final class AboutFinishListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutFinishListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
