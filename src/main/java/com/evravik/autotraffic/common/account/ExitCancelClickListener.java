package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

/**
 * Dismisses the exit confirmation dialog on the find-password screen, leaving the screen and its
 * state as they were.
 */
final class ExitCancelClickListener implements DialogInterface.OnClickListener {
    final FindPasswordActivity activity;

    ExitCancelClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
