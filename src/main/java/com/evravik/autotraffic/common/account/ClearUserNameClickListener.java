/*
 * Click handler that empties the login screen's mobile field; the resulting text change lets
 * UserNameTextWatcher hide the clear-mobile button.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class ClearUserNameClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearUserNameClickListener(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.mobileInput.setText(null);
    }
}
