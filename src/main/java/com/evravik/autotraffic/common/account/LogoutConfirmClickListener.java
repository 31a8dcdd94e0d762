package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

/**
 * Confirm button of the logout dialog: it dismisses the dialog, marks the user logged out in
 * UserApp, then calls logout() on the owner of the listener that opened the dialog.
 */
final class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    final LogoutClickListener logoutListener;

    LogoutConfirmClickListener(LogoutClickListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserApp.getInstance().setLoggedIn(false);
        logoutListener.owner.logout();
    }
}
