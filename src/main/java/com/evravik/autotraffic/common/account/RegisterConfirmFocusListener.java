/*
 * Click handler that focuses the confirm-password field, places the cursor at the end of its text
 * and opens the soft keyboard on it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class RegisterConfirmFocusListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterConfirmFocusListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.confirmPasswordEdit.requestFocus();
		activity.confirmPasswordEdit.setSelection(activity.confirmPasswordEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.confirmPasswordEdit);
	}
}
