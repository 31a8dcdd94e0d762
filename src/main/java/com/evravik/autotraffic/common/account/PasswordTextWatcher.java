/*
 * Text watcher on the login password field that shows the clear-password button only while the
 * field holds text. It rereads the field instead of using the Editable, and acts only after each
 * change.
 */
package com.evravik.autotraffic.common.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public final void afterTextChanged(@SuppressWarnings("unused") Editable s) {
        final String pwd = this.activity.passwordInput.getText().toString();
        // Any text, even a single space, counts as non-empty; clearing the field, including
        // through ClearPasswordClickListener, hides the button.
        if (!"".equals(pwd)) {
            this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
        }
        else {
            this.activity.clearPasswordButton.setVisibility(View.GONE);
        }
    }

    /**
     * Required by TextWatcher; nothing needs to happen before or during a change.
     */
    @Override
    public final void beforeTextChanged(@SuppressWarnings("unused") CharSequence s, @SuppressWarnings("unused")
    int start, @SuppressWarnings("unused")
    int count, @SuppressWarnings("unused")
    int after) {

    }

    @Override
    public final void onTextChanged(@SuppressWarnings("unused") CharSequence s, @SuppressWarnings("unused")
    int start, @SuppressWarnings("unused")
    int before, @SuppressWarnings("unused")
    int count) {

    }
}
