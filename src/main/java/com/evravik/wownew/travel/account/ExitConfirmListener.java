/*
 * Positive button of the exit prompt; it finishes the comment activity and drops the unsent
 * comment text.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

final class ExitConfirmListener implements
		DialogInterface.OnClickListener {
	final UserCommentController controller;

	ExitConfirmListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onClick(DialogInterface dialog, int which) {
		controller.activity.finish();
	}
}
