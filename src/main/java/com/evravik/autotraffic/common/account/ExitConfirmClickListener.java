package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

/**
 * Confirms leaving the find-password screen: release() is called on the activity first, and only
 * then does the activity finish.
 */
final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    final FindPasswordActivity activity;

    ExitConfirmClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.release();
        this.activity.finish();
    }
}
