/*
 * Positive-button handler for the login prompt. It starts the login screen for a result, passing
 * isBack as "true", flags the presenter for a refresh, and dismisses the dialog through the
 * presenter.
 */
package com.evravik.wownew.travel.core;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;

final class LoginOnClickListener implements DialogInterface.OnClickListener {
    LoginOnClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle lineNoBundle = new Bundle();
        lineNoBundle.putString("isBack", "true");
        UserApp.launchActivityForResult(owner.activity, LoginActivity.class, lineNoBundle);
        // Back from login, onResume reloads the line so fav_type reflects the logged-in user.
        owner.needsRefresh = true;
        owner.dismissLoginDialog();
    }
}
