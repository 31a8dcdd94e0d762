/*
 * Dialog confirm handler: it calls releaseResources before finish, so the activity's resources are
 * released before the screen closes.
 */
package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

final class RegisterDialogOkListener implements DialogInterface.OnClickListener {

	final RegisterActivity activity;

	RegisterDialogOkListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.releaseResources();
		activity.finish();
	}
}
