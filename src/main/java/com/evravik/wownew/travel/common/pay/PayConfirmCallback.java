/*
 * Handles the reply to a payment confirmation for OrderPayActivity. Success shows the pay-success
 * dialog. An "L1" code logs the user out and opens LoginActivity. Any other failure shows a toast
 * and closes the activity.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;

final class PayConfirmCallback extends BaseRequest {

    final OrderPayActivity activity;

    PayConfirmCallback(OrderPayActivity orderpayactivity, Context context) {
        super(context, false);
        activity = orderpayactivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        OrderPayActivity.showPaySuccessDialog(activity);
    }

    @Override
    public final void onFailure(String s, String s1) {
        // Only the first failure argument is checked as the code; the second is not read.
        if ("L1".equals(s)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(activity, "\u652f\u4ed8\u786e\u8ba4\u5931\u8d25\uff01");
            activity.finish();
        }
    }
}
