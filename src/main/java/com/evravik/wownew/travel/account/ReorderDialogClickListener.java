/*
 * Set on rebookButton by updateViews when the payment window has lapsed; it behaves exactly like
 * ReorderButtonClickListener and calls showOrderCancelledDialog.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class ReorderDialogClickListener implements View.OnClickListener {
    private final OrderDetailController controller;

    ReorderDialogClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(View v) {
        controller.showOrderCancelledDialog();
    }
}
