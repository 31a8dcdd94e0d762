/*
 * On any IME action in FindPasswordActivity, it calls release() and then submit(). It returns
 * false so the event is not consumed and default handling still runs.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

final class FindPasswordEditorActionListener implements TextView.OnEditorActionListener {
    final FindPasswordActivity owner;

    FindPasswordEditorActionListener(FindPasswordActivity findpasswordactivity) {
        owner = findpasswordactivity;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        owner.release();
        FindPasswordActivity.submit(owner);
        return false;
    }
}
