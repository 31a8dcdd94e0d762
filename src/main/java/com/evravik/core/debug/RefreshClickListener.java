/*
 * Dialog button handler that, whichever button is pressed, asks the owning TraceLogActivity to
 * refresh.
 */
package com.evravik.core.debug;

import android.content.DialogInterface;

final class RefreshClickListener implements DialogInterface.OnClickListener {
    final TraceLogActivity activity;

    RefreshClickListener(TraceLogActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.refresh();
    }
}
