/*
 * Back button for password reset that closes the screen at once, with no confirmation and no check
 * of typed input.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class ResetPasswordBackListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordBackListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
