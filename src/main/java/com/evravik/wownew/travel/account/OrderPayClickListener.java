/*
 * Opens OrderPayActivity for the order on screen. The bundle is filled by putPayExtras and tagged
 * with mti CoachOrderPaymentService, and bindActivity attaches this listener to payButton.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.common.pay.OrderPayActivity;

final class OrderPayClickListener implements View.OnClickListener {
    private final OrderDetailController controller;

    OrderPayClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(final View arg0) {

        Bundle intentData = new Bundle();

        controller.putPayExtras(intentData);

        intentData.putString("mti", "CoachOrderPaymentService");

        UserApp.launchActivity(
                controller.activity,
                OrderPayActivity.class,
                true, intentData);

    }
}
