/*
 * Handles the positive button of the "order already cancelled" dialog shown by
 * OrderPayButtonListener. It dismisses the dialog, then finishes the pay activity, which it
 * reaches through the button listener's presenter.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

/**
 * 当订单已取消时，关闭支付页面
 */
final class CancelledDialogListener implements DialogInterface.OnClickListener {
    final OrderPayButtonListener clickListener;

    CancelledDialogListener(final OrderPayButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        clickListener.orderPayActivity.activity.finish();
    }
}
