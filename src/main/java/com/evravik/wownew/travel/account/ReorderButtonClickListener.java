/*
 * Set on refundButton by updateViews once the payment window has run out; it opens the
 * cancelled-order dialog.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class ReorderButtonClickListener implements View.OnClickListener {
    private final OrderDetailController controller;

    ReorderButtonClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(View v) {
        controller.showOrderCancelledDialog();
    }
}
