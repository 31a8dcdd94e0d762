/*
 * Click handler that focuses the password field, moves the cursor to the end of its text and opens
 * the soft keyboard for it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class RegisterPasswordFocusListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterPasswordFocusListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.passwordEdit.requestFocus();
		activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.passwordEdit);
	}
}
