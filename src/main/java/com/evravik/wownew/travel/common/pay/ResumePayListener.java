/*
 * Dialog button handler that always closes the dialog. When the activity has marked the order
 * cancelled, it then shows the order-cancelled dialog.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class ResumePayListener implements android.content.DialogInterface.OnClickListener {

    final OrderPayActivity activity;

    ResumePayListener(OrderPayActivity orderpayactivity) {
        activity = orderpayactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // orderCancelled is set by PayHandler when the countdown message arrives.
        if (!activity.orderCancelled) {
            dialoginterface.dismiss();
        } else {
            dialoginterface.dismiss();
            OrderPayActivity.showOrderCancelledDialog(activity);
        }
    }
}
