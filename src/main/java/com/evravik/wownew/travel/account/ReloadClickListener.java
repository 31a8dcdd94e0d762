package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * Offers the refund of the shown ticket through its controller (applyRefund).
 */
final class ReloadClickListener implements View.OnClickListener {
    final OrderDetailController owner;

    ReloadClickListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        owner.applyRefund();
    }
}
