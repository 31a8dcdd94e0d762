/*
 * Dialog button listener whose click body is empty, so choosing it only closes the dialog.
 * applyRefund uses it as the refund dialog's cancel button.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    private final OrderDetailController controller;

    CancelDialogClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
