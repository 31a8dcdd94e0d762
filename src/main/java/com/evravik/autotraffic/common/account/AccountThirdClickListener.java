/*
 * Opens MyInfoActivity from the account screen, passing the controller's current mobile, real
 * name, email and gender in a Bundle.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

final class AccountThirdClickListener implements View.OnClickListener {
    final AccountController controller;

    AccountThirdClickListener(AccountController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("mobile", this.controller.mobile);
        // The real name travels under the key username and the gender under sex, so whoever reads
        // this bundle looks up those keys.
        b.putString("username", this.controller.realName);
        b.putString("email", this.controller.email);
        b.putString("sex", this.controller.gender);
        UserApp.launchActivity(this.controller.accountActivity, MyInfoActivity.class, false, b);
    }
}
