/*
 * Sends clicks on the feedback page's header back view to exitWithConfirm, so blank content closes
 * at once and non-blank content prompts first.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

final class FeedBackExitClickListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackExitClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.exitWithConfirm();
	}
}
