/*
 * Negative-button handler for the refund dialog; its click performs no action of its own, so the
 * refund is not submitted.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

final class RefundCancelListener implements DialogInterface.OnClickListener {
    final RefundClickListener refundClick;

    RefundCancelListener(RefundClickListener refundClick) {
        this.refundClick = refundClick;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
