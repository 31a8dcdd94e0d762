/*
 * Turns a click into a call to showExitDialog on the FindPasswordActivity given at construction.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class FindPasswordBackListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordBackListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Back asks for confirmation instead of leaving straight away.
        this.activity.showExitDialog();
    }
}
