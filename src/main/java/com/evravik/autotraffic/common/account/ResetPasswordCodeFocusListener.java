/*
 * Click handler that focuses the new-password field, places the cursor at the end of its text and
 * opens the soft keyboard on it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class ResetPasswordCodeFocusListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordCodeFocusListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.newPasswordEdit.requestFocus();
		activity.newPasswordEdit.setSelection(activity.newPasswordEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.newPasswordEdit);
	}
}
