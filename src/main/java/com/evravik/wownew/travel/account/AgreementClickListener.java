/*
 * Click handler that opens UserAgreementActivity from the RegisterActivity it was built with,
 * passing false and no extras bundle to UserApp.launchActivity.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 跳到用户协议
 */
final class AgreementClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    AgreementClickListener(RegisterActivity
            registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        UserApp.launchActivity(this.activity, UserAgreementActivity.class,
                false, null);
    }
}
