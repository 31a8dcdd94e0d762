package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * Hands a tap on the submit button to FindPasswordActivity.submit for the activity it was built
 * with.
 */
final class SubmitClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    SubmitClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FindPasswordActivity.submit(this.activity);
    }
}
