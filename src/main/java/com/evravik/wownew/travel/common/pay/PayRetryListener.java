/*
 * Dismisses the dialog, then asks the activity's payHelper to reload the details of its stored
 * order number, the same steps as PayRetryClickListener.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class PayRetryListener implements android.content.DialogInterface.OnClickListener {

    final OrderPayActivity activity;

    PayRetryListener(OrderPayActivity orderpayactivity) {
        activity = orderpayactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.payHelper.queryOrderDetail(activity.payHelper.orderNo);
    }
}
