/*
 * Click handler that focuses the old-password field, places the cursor at the end of its text and
 * opens the soft keyboard for it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class ResetPasswordPhoneFocusListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordPhoneFocusListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.oldPasswordEdit.requestFocus();
		activity.oldPasswordEdit.setSelection(activity.oldPasswordEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.oldPasswordEdit);
	}
}
