package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

/**
 * Cancel button of the logout confirmation dialog: it dismisses the dialog and leaves the user's
 * logged-in state unchanged.
 */
final class LogoutCancelClickListener implements DialogInterface.OnClickListener {
    final LogoutClickListener logoutListener;

    LogoutCancelClickListener(LogoutClickListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
