/*
 * Dialog button handler that closes the payment screen. It finishes the OrderPayActivity first,
 * then dismisses the dialog that offered the choice.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {

    final OrderPayActivity activity;

    ExitDialogListener(OrderPayActivity orderpayactivity) {
        activity = orderpayactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
        dialoginterface.dismiss();
    }
}
