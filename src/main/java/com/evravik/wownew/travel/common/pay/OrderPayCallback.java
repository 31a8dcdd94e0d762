/*
 * Handles the reply to an order payment request from OrderPayActivity. A "pay_status" of "1" shows
 * the success dialog. Otherwise a countdown may start from the order's lock window. Then the
 * payment step chosen by payType opens with "strOrderInfo": secure pay for "1", or an
 * AliShowWebView page for "5". A failed request shows a toast and closes the activity.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.CleanupManager;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;

import java.util.Map;

final class OrderPayCallback extends SimpleCallback {

    final OrderPayActivity activity;
    private final String payType;

    OrderPayCallback(OrderPayActivity orderpayactivity, Context context, String s) {
        super(context);
        activity = orderpayactivity;
        payType = s;
    }

    @Override
    public final void onSuccess(Object response) {
        Map resultMap = (Map) ((ApiResponse) response).getBody();
        String s = (String) resultMap.get("strOrderInfo");
        if ("1".equals((String) resultMap.get("pay_status"))) {
            OrderPayActivity.showPaySuccessDialog(activity);
        } else {
            // The countdown is skipped when the activity was opened with goOnPay "true", or when
            // payHelper's service is CoachGoOnOrderPaymentService.
            if ((activity.getIntent().getStringExtra("goOnPay") == null || !activity.getIntent().getStringExtra("goOnPay").equals("true")) && !activity.payHelper.mti.equals("CoachGoOnOrderPaymentService")) {
                activity.payHelper.lockTime = (String) resultMap.get("lock_time");
                activity.payHelper.lockedTime = (String) resultMap.get("locked_time");
                if (activity.payHelper.lockTime != null && activity.payHelper.lockedTime != null && CleanupManager.serverDate != null) {
                    // Remaining lock time: lock minutes minus the seconds already elapsed
                    Long millis = DateUtils.secondsBetween(DateUtils.parseDate(activity.payHelper.lockedTime, "yyyy-MM-dd HH:mm:ss"), CleanupManager.serverDate);
                    if (millis >= 0L) {
                        // Example: lock_time "15" with 120 seconds elapsed gives 15*60*1000 -
                        // 120*1000 = 780000 ms. A negative elapsed count gives null and no timer.
                        // lock_time must parse as an integer.
                        millis = Integer.valueOf(activity.payHelper.lockTime).intValue() * 60 * 1000 - millis * 1000L;
                    } else {
                        millis = null;
                    }
                    // A zero or negative remainder means the lock has run out, so no timer starts.
                    if (millis != null && millis > 0L) {
                        activity.countDownTimer = new PayCountDownTimer(activity, millis);
                        activity.countDownTimer.start();
                    }
                }
            }
            // Any other pay type, or empty order info, ends here with nothing further done.
            if (s != null && !s.equals("")) {
                if (payType.equals("1")) {
                    OrderPayActivity.startSecurePay(activity, s);
                } else if (payType.equals("5")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", s);
                    intent.setClass(activity, AliShowWebView.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    return;
                }
            }
        }
    }

    @Override
    public final void onFailure(String s, String s1) {
        UserApp.showShortToast(activity, "\u6570\u636E\u52A0\u8F7D\u5931\u8D25\uFF01");
        activity.finish();
    }
}
