/*
 * Negative button of the clear-cache dialog: it dismisses the dialog and leaves the cache
 * untouched.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

final class MoreCacheCancelListener implements android.content.DialogInterface.OnClickListener {
	final MoreController controller;

	MoreCacheCancelListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		dialog.dismiss();
	}
}
