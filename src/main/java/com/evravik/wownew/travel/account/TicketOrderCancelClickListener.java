/*
 * Opens a confirmation dialog for cancelling the order on the ticket detail screen. The positive
 * listener receives this object and reaches the presenter through it. The negative listener also
 * receives it but does nothing.
 */
package com.evravik.wownew.travel.account;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 取消订单监听器
 */
final class TicketOrderCancelClickListener implements View.OnClickListener {
    final TicketDetailPresenter presenter;

    TicketOrderCancelClickListener(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Asks for confirmation first. Only the positive button sends the cancel request; the negative
     * one does nothing.
     */
    @Override
    public final void onClick(View view) {
        // 是否确定取消
        AlertDialog.Builder builder = UserApp.createDialogBuilder(this.presenter.activity);
        builder.setTitle("温馨提示");
        builder.setMessage("确认要取消订单？");
        builder.setPositiveButton("确定", new ConfirmCancelClickListener(this));
        builder.setNegativeButton("取消", new
                TicketCancelDismissListener(this));
        // create() and then show() build a new dialog on every click.
        builder.create().show();
    }
}
