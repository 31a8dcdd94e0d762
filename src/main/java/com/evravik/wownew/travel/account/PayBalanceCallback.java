/*
 * Handles the balance query made before resuming payment of an unpaid order. On success it
 * combines the user's balance with order details from the presenter and the text shown in the
 * activity's code and ticket views. It then opens OrderPayActivity with goOnPay set and
 * CoachGoOnOrderPaymentService as mti. On failure, code L1 logs the user out and opens
 * LoginActivity, and any other code shows a generic toast.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.common.pay.OrderPayActivity;

import java.util.Map;

/**
 * 查询用户余额回调
 */
final class PayBalanceCallback extends SimpleCallback {
    final TicketDetailPresenter presenter;

    PayBalanceCallback(TicketDetailPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object obj) {
        // The response body must be a Map whose balanceMap entry is itself a Map holding
        // sum_balance as a String.
        Map map = (Map) ((Map) ((ApiResponse) obj).getBody()).get("balanceMap");
        String balance = (String) map.get("sum_balance");
        // A missing sum_balance is sent as "0", so OrderPayActivity always receives a user_balance
        // value.
        if (balance == null) {
            balance = "0";
        }
        // 继续付款
        Bundle bundle = new Bundle();
        bundle.putString("order_no", this.presenter.orderNo);
        bundle.putString("line_name", this.presenter.lineName);
        bundle.putString("ticket_moneys", this.presenter.payMoney);
        bundle.putString("start_time", this.presenter.startTime);
        bundle.putString("goOnPay", "true");
        // The line and ticket text are read from the views at response time, so they reflect what
        // the screen shows then.
        bundle.putString("line_inf", this.presenter.activity.codeView.getText().toString());
        bundle.putString("ticket_inf", this.presenter.activity.ticketView.getText().toString());
        bundle.putString("lock_time", this.presenter.lockTime);
        bundle.putString("lockedTime", this.presenter.lockedTime);
        bundle.putString("mti", "CoachGoOnOrderPaymentService");
        bundle.putString("user_balance", balance);
        bundle.putString("line_type", this.presenter.lineType);
        UserApp.launchActivity(this.presenter.activity, OrderPayActivity.class, false, bundle);
    }

    @Override
    public final void onFailure(String code, String message) {
        if ("L1".equals(code)) {
            // L1 clears the login flag before opening LoginActivity and returns early, so no
            // failure toast appears.
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.presenter.activity, LoginActivity.class);
            return;
        }
        UserApp.showShortToast(this.presenter.activity, "余额查询失败！");
    }
}
