/*
 * Records that the user agreement was accepted by storing "1" under is_agree_user_agreement, then
 * closes the agreement screen.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

final class AgreementBackClickListener implements View.OnClickListener {
    final UserAgreementActivity activity;

    AgreementBackClickListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The flag is written before finish, so it is stored even as the screen goes away.
        UserApp.getInstance().putAppInfo("is_agree_user_agreement", "1");
        activity.finish();
    }
}
