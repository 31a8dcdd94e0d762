/*
 * Positive button of the leave-confirmation dialog: it finishes the feedback activity and discards
 * the unsent content; the dialog is not dismissed explicitly here.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

final class FeedBackExitConfirmListener implements android.content.DialogInterface.OnClickListener {
	final FeedBackActivity activity;

	FeedBackExitConfirmListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		this.activity.finish();
	}
}
