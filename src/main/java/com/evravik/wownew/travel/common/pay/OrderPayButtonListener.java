/*
 * Pay button handler. A cancelled order only gets a dialog that closes the screen. Pay way "5"
 * with a positive payable amount opens PayOrderCardActivity with mti and the order number, and
 * with zero or less submits payment directly. Pay way "1" always submits directly, and any other
 * pay way does nothing on click.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 支付按钮监听类
 */
final class OrderPayButtonListener implements View.OnClickListener {
    final OrderPayPresenter orderPayActivity;

    OrderPayButtonListener(final OrderPayPresenter orderPayActivity) {
        this.orderPayActivity = orderPayActivity;
    }

    @Override
    public final void onClick(final View v) {
        if (orderPayActivity.activity.orderCancelled) {
            UserApp.createDialogBuilder(orderPayActivity.activity).setTitle("温馨提示").setMessage("您的订单已经取消，请重新订票。").setPositiveButton("确定",
                    new CancelledDialogListener(this)).show();
        } else if (orderPayActivity.payWay.equals("5")) {
            // For example, payableAmount 0 with way "5" skips card selection and calls
            // submitPayment with "5".
            if (orderPayActivity.payableAmount > 0) {
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("mti", orderPayActivity.mti);
                data.putString("orderNo", orderPayActivity.orderNo);
                intent.setClass(orderPayActivity.activity, PayOrderCardActivity.class);
                intent.putExtras(data);
                orderPayActivity.activity.startActivity(intent);
            } else {
                orderPayActivity.activity.submitPayment(orderPayActivity.mti, orderPayActivity.orderNo,
                        orderPayActivity.payWay);
            }
        } else if (orderPayActivity.payWay.equals("1")) {
            orderPayActivity.activity.submitPayment(orderPayActivity.mti, orderPayActivity.orderNo,
                    orderPayActivity.payWay);
        }
    }
}
