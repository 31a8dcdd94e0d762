/*
 * Click handler on the profile screen that starts ResetPasswordActivity with a plain
 * startActivity, so no result comes back to MyInfoActivity when it closes.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.view.View;

final class ResetPasswordClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    ResetPasswordClickListener(MyInfoActivity myInfoActivity) {
    super();
    this.activity = myInfoActivity;
    }

    @Override
	public final void onClick(@SuppressWarnings("unused") View v) {
        final Intent resetPwdIntent = new Intent(this.activity, ResetPasswordActivity.class);
        this.activity.startActivity(resetPwdIntent);
    }
}
