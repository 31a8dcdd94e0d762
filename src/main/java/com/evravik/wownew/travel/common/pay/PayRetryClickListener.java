/*
 * Dialog button handler that dismisses the dialog, then asks the activity's payHelper to query the
 * details of its stored orderNo again.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class PayRetryClickListener implements android.content.DialogInterface.OnClickListener {

    final OrderPayActivity activity;

    PayRetryClickListener(OrderPayActivity orderpayactivity) {
        activity = orderpayactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.payHelper.queryOrderDetail(activity.payHelper.orderNo);
    }
}
