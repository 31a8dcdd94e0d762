package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final FindPasswordActivity activity;
    EditorActionListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any editor action in the phone field requests the SMS code, whatever the actionId or event.
        FindPasswordActivity.sendVerifyCode(this.activity);
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false;
    }
}
