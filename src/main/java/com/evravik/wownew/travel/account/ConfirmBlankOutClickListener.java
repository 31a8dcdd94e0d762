/*
 * Confirmed dialog button that sends a CoachBlankOutOrderService request for the controller's
 * current order number through RequestHelper2.execute3. The request carries UserApp's server URL,
 * token, sign and ticket, and the reply goes to a CancelOrderCallback.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

final class ConfirmBlankOutClickListener implements DialogInterface.OnClickListener {
    private final OrderDetailController controller;

    ConfirmBlankOutClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        String serviceName = "CoachBlankOutOrderService";

        // orderNo is read when the button is clicked, so it is the value the controller last
        // stored.
        String orderNo = controller.orderNo;

        // The callback is given the controller, its activity as context, and the text shown while
        // the request is submitted.
        CancelOrderCallback callback = new CancelOrderCallback(controller, controller.activity, "正在提交请求...");
        RequestConfig requestConfig = new RequestConfig(UserApp.getInstance().getServerUrl(), serviceName,
                UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);

        requestConfig.putExtra("order_no", orderNo);

        RequestHelper2.execute3(requestConfig, callback);

    }
}
