/*
 * Click handler that focuses the phone field, puts the cursor after its text and opens the soft
 * keyboard on it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class RegisterPhoneFocusListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterPhoneFocusListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.phoneEdit.requestFocus();
		activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.phoneEdit);
	}
}
