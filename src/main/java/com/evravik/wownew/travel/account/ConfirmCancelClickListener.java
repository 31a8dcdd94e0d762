/*
 * Dialog confirmation handler that voids a whole ticket order. It reaches the
 * TicketDetailPresenter through the TicketOrderCancelClickListener that created it, so that
 * listener must already hold a presenter.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;

/**
 * 确认取消
 */
final class ConfirmCancelClickListener implements DialogInterface.OnClickListener {
    final TicketOrderCancelClickListener cancelClick;

    ConfirmCancelClickListener(TicketOrderCancelClickListener
            cancelOrderClickListener) {
        this.cancelClick = cancelOrderClickListener;
    }

    /**
     * Sends CoachBlankOutOrderService with only order_no; the result goes to TicketOrderCancelCallback.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The order number and the callback's presenter and activity all come from this same
        // presenter instance.
        TicketDetailPresenter ticketDetailPresenter = this.cancelClick.presenter;
        String orderNo = this.cancelClick.presenter.orderNo;
        // 取消订单
        RequestConfig requestConfig = new RequestConfig(UserApp.getInstance
                ().getServerUrl(), "CoachBlankOutOrderService", UserApp.getInstance
                ().token, UserApp.getInstance().sign, UserApp.getInstance()
                .ticket);
        // 86400000 ms is 24 hours; the ticket cancel request in CancelTicketClickListener sets no
        // such max age.
        requestConfig.setMaxAgeMillis(86400000L);
        requestConfig.putExtra("order_no", orderNo);
        TicketOrderCancelCallback cancelCallback = new
                TicketOrderCancelCallback(ticketDetailPresenter, ticketDetailPresenter.activity);
        RequestHelper.execute(requestConfig, cancelCallback);
    }
}
