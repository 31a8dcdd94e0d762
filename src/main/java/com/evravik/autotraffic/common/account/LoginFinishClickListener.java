/*
 * Closes the owning LoginActivity by calling finish() on any click.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class LoginFinishClickListener implements View.OnClickListener {
    final LoginActivity owner;

    LoginFinishClickListener(LoginActivity loginactivity) {
        owner = loginactivity;
    }

    @Override
    public final void onClick(View view) {
        owner.finish();
    }
}
