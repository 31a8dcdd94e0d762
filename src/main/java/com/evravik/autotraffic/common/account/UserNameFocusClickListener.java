/*
 * Click handler that focuses the login screen's mobile field, moves the cursor to the end of its
 * text and asks KeyboardUtils to show the soft keyboard for it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class UserNameFocusClickListener implements View.OnClickListener {
    final LoginActivity activity;

    UserNameFocusClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.mobileInput.requestFocus();
        this.activity.mobileInput.setSelection(this.activity.mobileInput.getText().length());
        KeyboardUtils.showKeyboard(this.activity.mobileInput);
    }
}
