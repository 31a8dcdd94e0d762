package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * Forwards the shown ticket by SMS through its controller (shareTicketBySms).
 */
final class OwnerActionClickListener implements View.OnClickListener {
    final OrderDetailController owner;

    OwnerActionClickListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        owner.shareTicketBySms();
    }
}
