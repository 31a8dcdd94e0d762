/*
 * Key listener on OrderQueryTask's progress dialog that lets the back key abort a running order
 * query.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evravik.core.request.CleanupManager;

final class KeyDismissListener implements android.content.DialogInterface.OnKeyListener {
    final OrderQueryTask owner;

    KeyDismissListener(OrderQueryTask orderquerytask) {
        owner = orderquerytask;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        boolean flag = false;
        // Back key cancels the running query
        if (i == 4) {
            // queryOrder checks this flag after its fetch returns and then throws a cancel
            // exception. The last built url is also passed to CleanupManager.cancel.
            owner.cancelled = true;
            if (owner.lastUrl != null) {
                CleanupManager.cancel(owner.lastUrl);
            }
            dialoginterface.dismiss();
            flag = true;
        }
        return flag;
    }
}
