/*
 * Click handler for LoginActivity. It focuses passwordInput, puts the cursor at the end of its
 * text and opens the soft keyboard.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class LoginAccountFocusListener implements View.OnClickListener {
    final LoginActivity owner;

    LoginAccountFocusListener(LoginActivity loginactivity) {
        owner = loginactivity;
    }

    @Override
    public final void onClick(View view) {
        owner.passwordInput.requestFocus();
        owner.passwordInput.setSelection(owner.passwordInput.getText().length());
        KeyboardUtils.showKeyboard(owner.passwordInput);
    }
}
