/*
 * Negative dialog button handler for ticket cancellation; onClick is empty, so choosing it sends
 * no cancel request.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

/**
 * 不取消车票
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    final TicketDetailPresenter presenter;

    DismissClickListener(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
