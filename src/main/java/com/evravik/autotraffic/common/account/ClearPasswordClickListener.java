/*
 * Click handler that empties the login screen's password field; the resulting text change lets
 * PasswordTextWatcher hide the clear-password button.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class ClearPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearPasswordClickListener(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.passwordInput.setText(null);
    }
}
