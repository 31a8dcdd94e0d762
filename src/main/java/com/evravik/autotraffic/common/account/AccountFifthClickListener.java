/*
 * Handles a tap on the account screen by launching MyOrderActivity from the controller's activity,
 * passing false and no extras bundle to UserApp.launchActivity.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

final class AccountFifthClickListener implements View.OnClickListener {
    final AccountController controller;

    AccountFifthClickListener(AccountController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        UserApp.launchActivity(this.controller.accountActivity, MyOrderActivity.class, false, null);
    }
}
