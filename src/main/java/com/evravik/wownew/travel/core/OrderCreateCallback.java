/*
 * Handles the reply to the order-creation request that OrderSubmitListener sends. On success it
 * copies fields from the response body map into a Bundle, closes the line screens through the
 * presenter's static helper, clears AppFlags.flagTwo and opens OrderPayActivity for a result. On
 * failure, error code L1 marks the user as logged out and opens the login screen. Any other code
 * shows the server message and sets isFirstLoad.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.common.pay.OrderPayActivity;

import java.util.Map;

/** 回调：订单创建的接口返回处理（成功跳到付款页面，失败显示错误）
 *  失败时把 helper.isFirstLoad 设为 true
 */
final class OrderCreateCallback extends SimpleCallback {
    final CreateOrderPresenter helper;

    OrderCreateCallback(CreateOrderPresenter presenter, Context context) {
        super(context);
        this.helper = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        ApiResponse response = (ApiResponse) result;
        // The body is used as a map of strings. Each value is cast to String, so a value of
        // another type throws ClassCastException, and a missing key stores null in the bundle.
        Map responseMap = (Map) response.getBody();

        // 把创建订单返回的关键信息打包并跳转到支付界面
        Bundle bundle = new Bundle();
        bundle.putString("line_name", (String) responseMap.get("line_name"));
        bundle.putString("start_time", (String) responseMap.get("start_time"));
        bundle.putString("ticket_names", (String) responseMap.get("ticket_names"));
        // The pay_money value goes to the payment screen under the key ticket_moneys.
        bundle.putString("ticket_moneys", (String) responseMap.get("pay_money"));
        bundle.putString("order_no", (String) responseMap.get("order_no"));
        bundle.putString("ticket_nums", (String) responseMap.get("ticket_nums"));
        bundle.putString("pay_ways", (String) responseMap.get("pay_ways"));
        bundle.putString("lock_time", (String) responseMap.get("lock_time"));
        // mti is a fixed service name, not a response field.
        bundle.putString("mti", "CoachOrderPaymentService");
        bundle.putString("user_balance", (String) responseMap.get("user_balance"));
        bundle.putString("line_type", (String) responseMap.get("line_type"));

        // 关闭线路相关的 Activity 并打开支付 Activity
        CreateOrderPresenter presenter = this.helper;
        CreateOrderPresenter.finishLineActivities();
        AppFlags.flagTwo = false;
        UserApp.launchActivityForResult(this.helper.activity, OrderPayActivity.class, bundle);
    }

    @Override
    public final void onFailure(String errorCode, String message) {
        if ("L1".equals(errorCode)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.helper.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(this.helper.activity, message);
            this.helper.isFirstLoad = true;
        }
    }
}
