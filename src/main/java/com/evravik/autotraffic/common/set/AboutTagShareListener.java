/*
 * Handles the about screen's share button by passing the clicked view's tag, as a string, to
 * IntentUtils.openUrl; the tag must be non-null.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.utils.IntentUtils;

final class AboutTagShareListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutTagShareListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		IntentUtils.openUrl(this.activity,view.getTag().toString());
	}

}
