/*
 * Forwards any click to LoginActivity.validateAndLogin(), whichever view was clicked.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity owner;

    LoginButtonClickListener(LoginActivity loginactivity) {
        owner = loginactivity;
    }

    @Override
    public final void onClick(View view) {
        owner.validateAndLogin();
    }
}
