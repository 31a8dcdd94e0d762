/*
 * Continues payment of an existing order. It builds the same bundle as putPayExtras, adds payMoney
 * from payAmount and mti CoachGoOnOrderPaymentService, then opens OrderPayActivity. bindActivity
 * attaches it to refundButton.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.common.pay.OrderPayActivity;

final class OrderPayGoOnClickListener implements View.OnClickListener {
    private final OrderDetailController controller;

    OrderPayGoOnClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(final View arg0) {

        Bundle intentData = new Bundle();

        controller.putPayExtras(intentData);

        intentData.putString("payMoney", controller.payAmount);

        intentData.putString("mti", "CoachGoOnOrderPaymentService");

        UserApp.launchActivity(
                controller.activity,
                OrderPayActivity.class,
                true, intentData);

    }
}
