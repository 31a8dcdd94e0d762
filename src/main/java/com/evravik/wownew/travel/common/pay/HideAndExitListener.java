/*
 * Dialog button handler that hides the paying layout, finishes the OrderPayActivity and dismisses
 * the dialog.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class HideAndExitListener implements android.content.DialogInterface.OnClickListener {

    final OrderPayActivity activity;

    HideAndExitListener(OrderPayActivity orderpayactivity) {
        activity = orderpayactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // 8 is View.GONE, so the layout gives up its space as well as becoming invisible.
        activity.payingLayout.setVisibility(8);
        activity.finish();
        dialoginterface.dismiss();
    }
}
