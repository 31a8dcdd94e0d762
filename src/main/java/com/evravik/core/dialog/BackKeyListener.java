/*
 * Consumes the back key on the loading dialog: it flags the request as cancelled, cancels its
 * pending URL, then dismisses the dialog; other keys fall through.
 */
package com.evravik.core.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent spec) {
        boolean disallow = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoadingDialog.cancel();
            LoadingDialog.dismiss();
            disallow = true;
        }

        return disallow;
    }
}
