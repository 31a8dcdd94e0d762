/*
 * Opens, through IntentUtils, the URL stored as the clicked view's tag; the layout must give the
 * view a non-null tag, because getTag().toString() is called directly.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.utils.IntentUtils;

final class AboutTagOpenListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutTagOpenListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		IntentUtils.openUrl(this.activity, view.getTag().toString());
	}
}
