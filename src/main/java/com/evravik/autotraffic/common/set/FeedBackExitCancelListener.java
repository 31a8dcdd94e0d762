/*
 * Negative button of the leave-confirmation dialog: it only dismisses the dialog, so the feedback
 * page stays open with its typed content intact.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

/**
 * ***************************************************
 * 取消退出回调
 * ***************************************************
 */
final class FeedBackExitCancelListener implements android.content.DialogInterface.OnClickListener {
	final FeedBackActivity activity;

	FeedBackExitCancelListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		dialog.dismiss();
	}
}
