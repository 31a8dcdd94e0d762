/*
 * Dialog button handler that closes the owner's activity and records in app info that the order
 * changed.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

final class CancelDialogOkListener implements DialogInterface.OnClickListener {
    final OrderDetailController owner;

    CancelDialogOkListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The flag is stored as the string "true", not a boolean, so any reader must compare text.
        owner.activity.finish();
        UserApp.getInstance().putAppInfo("orderIsChange", "true");
    }
}
