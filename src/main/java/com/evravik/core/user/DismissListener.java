/*
 * Dialog button handler that only dismisses its dialog; showDialog uses it for the single positive
 * button.
 */
package com.evravik.core.user;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    DismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
