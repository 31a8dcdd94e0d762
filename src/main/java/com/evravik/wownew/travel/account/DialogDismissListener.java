/*
 * Dialog button handler that only dismisses the dialog that was clicked, leaving the controller
 * and its activity unchanged.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final OrderDetailController owner;

    DialogDismissListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
