/*
 * Dialog button handler that only finishes the OrderPayActivity; the dialog itself is not
 * dismissed here.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class FinishListener implements DialogInterface.OnClickListener {
    final OrderPayActivity activity;

    FinishListener(OrderPayActivity orderpayactivity) {
        activity = orderpayactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
