/*
 * Dialog button listener with an empty click body; choosing it only closes the dialog and leaves
 * the held controller untouched.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    private final OrderDetailController controller;

    DismissDialogClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
