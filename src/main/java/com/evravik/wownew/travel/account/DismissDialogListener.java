/*
 * Negative button of the exit prompt; it only dismisses the dialog, so the comment screen and
 * typed text remain.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

final class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final UserCommentController controller;

	DismissDialogListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
