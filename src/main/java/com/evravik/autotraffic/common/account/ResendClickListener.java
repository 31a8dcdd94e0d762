/*
 * Resends the SMS verification code: release() is called on the find-password activity first, then
 * sendVerifyCode runs again for it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class ResendClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    ResendClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.release();
        FindPasswordActivity.sendVerifyCode(this.activity);
    }
}
