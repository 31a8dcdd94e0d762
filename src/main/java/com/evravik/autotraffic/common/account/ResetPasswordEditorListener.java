/*
 * Keyboard action handler that submits the new password through
 * ResetPasswordActivity.submitNewPassword. Returning false leaves the editor's default action
 * handling in place.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

final class ResetPasswordEditorListener implements TextView.OnEditorActionListener {

	final ResetPasswordActivity activity;

	ResetPasswordEditorListener(ResetPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		ResetPasswordActivity.submitNewPassword(activity);
		return false;
	}
}
