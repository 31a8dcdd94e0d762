/*
 * Sends a click to ResetPasswordActivity.submitNewPassword for the activity given at construction.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class ResetPasswordSubmitClickListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordSubmitClickListener(ResetPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A tap takes the same submit path as the editor action.
	 */
	public final void onClick(View view) {
		ResetPasswordActivity.submitNewPassword(activity);
	}
}
