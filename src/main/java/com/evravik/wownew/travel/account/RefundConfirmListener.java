/*
 * Positive-button handler for the refund dialog that submits the blank-out order request.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

final class RefundConfirmListener implements DialogInterface.OnClickListener {
    final RefundClickListener refundClick;

    RefundConfirmListener(RefundClickListener refundClick) {
        this.refundClick = refundClick;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The order number and ticket number are read from the activity at click time, so values
        // changed after the dialog was built are the ones sent.
        refundClick.activity.submitBlankOutOrder(refundClick.activity.orderNo, refundClick.activity.ticketNumber);
    }
}
