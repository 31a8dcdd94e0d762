/*
 * Closes the user agreement screen on tap without storing the acceptance flag that the back
 * listener writes.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class AgreementCloseClickListener implements View.OnClickListener {
    final UserAgreementActivity activity;

    AgreementCloseClickListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
