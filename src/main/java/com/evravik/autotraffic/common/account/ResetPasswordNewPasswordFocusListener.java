/*
 * Click handler that focuses the confirm-password field of the reset screen, moves the cursor
 * after its existing text and opens the soft keyboard for it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class ResetPasswordNewPasswordFocusListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordNewPasswordFocusListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.confirmPasswordEdit.requestFocus();
		activity.confirmPasswordEdit.setSelection(activity.confirmPasswordEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.confirmPasswordEdit);
	}
}
