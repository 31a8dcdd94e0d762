package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * Click listener that reloads the order through its controller.
 */
final class ReloadClickListener implements View.OnClickListener {
    final OrderDetailController owner;

    ReloadClickListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        OrderDetailController.reloadOrder(owner);
    }
}
