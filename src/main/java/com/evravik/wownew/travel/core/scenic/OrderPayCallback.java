/*
 * Handles the server's reply to an order payment request for ScenicOrderController. On success it
 * copies the order fields from the reply body into a Bundle and opens OrderPayActivity for a
 * result. On failure it either sends the user to the login screen or shows the message and lets
 * the order be submitted again. The callback keeps its controller so that both paths reach the
 * controller's activity and its canSubmit flag.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.common.pay.OrderPayActivity;

import java.util.Map;

final class OrderPayCallback extends SimpleCallback {
    final ScenicOrderController owner;

    OrderPayCallback(ScenicOrderController owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object response) {
        // The body is read as a raw Map. A key that is missing puts null into the Bundle, but a
        // value that is not a String throws ClassCastException at its cast below.
        ApiResponse apiResponse = (ApiResponse) response;
        Map responseMap = (Map) apiResponse.getBody();

        Bundle bundle = new Bundle();
        bundle.putString("line_name", (String) responseMap.get("line_name"));
        bundle.putString("start_time", (String) responseMap.get("start_time"));
        bundle.putString("ticket_names", (String) responseMap.get("ticket_names"));
        // The reply's pay_money goes in under the key ticket_moneys, and mti is a fixed value
        // rather than a reply field.
        bundle.putString("ticket_moneys", (String) responseMap.get("pay_money"));
        bundle.putString("order_no", (String) responseMap.get("order_no"));
        bundle.putString("ticket_nums", (String) responseMap.get("ticket_nums"));
        bundle.putString("pay_ways", (String) responseMap.get("pay_ways"));
        bundle.putString("lock_time", (String) responseMap.get("lock_time"));
        bundle.putString("mti", "CoachOrderPaymentService");
        bundle.putString("user_balance", (String) responseMap.get("user_balance"));
        bundle.putString("line_type", (String) responseMap.get("line_type"));

        AppFlags.flagTwo = false;
        UserApp.launchActivityForResult(owner.activity, OrderPayActivity.class, bundle);
    }

    @Override
    public final void onFailure(String code, String message) {
        // Code L1 clears the logged-in state and opens LoginActivity without touching canSubmit.
        // Every other code shows the message and sets canSubmit back to true so the order can be
        // sent again.
        if ("L1".equals(code)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(owner.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(owner.activity, message);
            owner.canSubmit = true;
        }
    }
}
