/*
 * Negative-button handler for the cancel-order confirmation dialog. It keeps a reference to the
 * click listener that built the dialog but does nothing with it.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

/**
 * 取消弹出框
 */
final class TicketCancelDismissListener implements DialogInterface.OnClickListener {
    final TicketOrderCancelClickListener parent;

    TicketCancelDismissListener(TicketOrderCancelClickListener
            cancelOrderClickListener) {
        this.parent = cancelOrderClickListener;
    }

    /**
     * Empty: choosing "取消" leaves the order unchanged.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
