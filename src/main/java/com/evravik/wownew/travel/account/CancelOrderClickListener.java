/*
 * Shows a confirmation dialog before an order shown by an OrderDetailController is cancelled. The
 * dialog carries the same controller into both button listeners, so nothing happens to the order
 * until a button is pressed.
 */
package com.evravik.wownew.travel.account;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

final class CancelOrderClickListener implements View.OnClickListener {
    /**
     * Handed to both dialog listeners so they act on the same order screen.
     */
    final OrderDetailController owner;

    CancelOrderClickListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        // Cancelling needs confirmation. Only the positive button runs
        // ConfirmBlankOutClickListener, and the negative one uses DismissDialogClickListener.
        AlertDialog.Builder createDialogBuilder = UserApp.createDialogBuilder(owner.activity);
        createDialogBuilder.setTitle("温馨提示");
        createDialogBuilder.setMessage("确认要取消订单？");
        createDialogBuilder.setPositiveButton("确定", new ConfirmBlankOutClickListener(owner));
        createDialogBuilder.setNegativeButton("取消", new DismissDialogClickListener(owner));
        // A new dialog is built on every click.
        createDialogBuilder.create().show();
    }
}
