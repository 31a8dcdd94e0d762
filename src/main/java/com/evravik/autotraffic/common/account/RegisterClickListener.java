/*
 * Click handler on the login screen that opens RegisterActivity for a result under request code
 * 8001.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, RegisterActivity.class);

        // The "isBack" extra is passed on only when it equals "true", the same test the login
        // callbacks use to finish the login screen after logging in.
        if (this.activity.getIntent().getStringExtra("isBack") != null
                && this.activity.getIntent().getStringExtra("isBack").equals("true")) {
            localIntent.putExtra("isBack", this.activity.getIntent().getStringExtra("isBack"));
        }

        this.activity.startActivityForResult(localIntent, 8001);
    }
}
