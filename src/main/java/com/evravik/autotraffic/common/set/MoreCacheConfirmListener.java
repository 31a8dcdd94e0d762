/*
 * Positive button of the clear-cache dialog: it dismisses the dialog, clears the cache through the
 * activity, then recomputes the size label.
 */
package com.evravik.autotraffic.common.set;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class MoreCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MoreController controller;

	MoreCacheConfirmListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	@SuppressLint({"WorldWriteableFiles","WorldReadableFiles"})
	public final void onClick(DialogInterface dialog,int which) {
		dialog.dismiss();
		this.controller.activity.clearCacheAndRefresh();
		// The label is rewritten after the clear, so it shows the size measured after clearing
		// rather than before.
		this.controller.activity.cacheSizeView.setText(this.controller.activity.formatCacheSize());
	}
}
