/*
 * Positive button of the refund dialog built by applyRefund. It sends coachCancelOrderService with
 * the order number and the ticket number on screen as ticket_codes, so each request covers one
 * ticket, and RefundResponseCallback handles the reply.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;

final class RefundConfirmClickListener implements DialogInterface.OnClickListener {
    RefundConfirmClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    private final OrderDetailController controller;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        String serviceName = "coachCancelOrderService";

        String orderNo = controller.orderNo;
        // ticketNo is the empty string when the shown ticket had no ticket_no.
        String code = controller.ticketNo;

        RefundResponseCallback callback = new RefundResponseCallback(controller, controller.activity);

        RequestConfig requestConfig = new RequestConfig(UserApp.getInstance().getServerUrl(), serviceName,
                UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);

        requestConfig.putExtra("order_no", orderNo);
        requestConfig.putExtra("ticket_codes", code);

        RequestHelper.execute(requestConfig, callback);
    }
}
