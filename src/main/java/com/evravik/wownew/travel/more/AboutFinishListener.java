/*
 * Closes the About screen when its back control is tapped.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

final class AboutFinishListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutFinishListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}
}
