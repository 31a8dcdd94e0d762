/*
 * Handles the negative button of the login prompt built in LineDetailController.showLoginDialog.
 * Its onClick takes no action, so pressing the button only dismisses the dialog.
 */
package com.evravik.wownew.travel.core.diy;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final LineDetailController controller;

	CancelDialogListener(LineDetailController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
