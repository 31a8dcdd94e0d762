/*
 * Dialog button handler that only dismisses the dialog, leaving the registration screen open with
 * its input intact.
 */
package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

final class RegisterDialogDismissListener implements DialogInterface.OnClickListener {

	final RegisterActivity activity;

	RegisterDialogDismissListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
