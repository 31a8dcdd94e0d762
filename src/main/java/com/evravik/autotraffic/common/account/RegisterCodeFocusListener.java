/*
 * Click handler that moves focus to the verification code field, puts the cursor after its
 * existing text and opens the soft keyboard for it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class RegisterCodeFocusListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterCodeFocusListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.codeEdit.requestFocus();
		activity.codeEdit.setSelection(activity.codeEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.codeEdit);
	}
}
