/*
 * Click handler on the login screen that opens FindPasswordActivity, passing whatever is typed in
 * the mobile field as the "userName" extra.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.view.View;

final class FindPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    FindPasswordClickListener(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        Intent localIntent = new Intent(this.activity, FindPasswordActivity.class);
        localIntent.putExtra("userName", this.activity.mobileInput.getText().toString());
        // Started for a result, so FindPasswordActivity's outcome comes back to the login screen's
        // onActivityResult under request code 8002.
        this.activity.startActivityForResult(localIntent, 8002);
    }
}
