package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Keyboard action handler on the login screen that runs validateAndLogin for any action key;
 * returning false leaves the EditText's own default handling of the action in place.
 */
final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public final boolean onEditorAction(@SuppressWarnings("unused") TextView v, @SuppressWarnings("unused")
    int actionId, @SuppressWarnings("unused")
    KeyEvent event) {

        this.activity.validateAndLogin();
        return false;
    }
}
