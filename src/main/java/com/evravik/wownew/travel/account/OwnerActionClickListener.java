package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * Forwards the click to the controller's owner action.
 */
final class OwnerActionClickListener implements View.OnClickListener {
    final OrderDetailController owner;

    OwnerActionClickListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        OrderDetailController.performOwnerAction(owner);
    }
}
