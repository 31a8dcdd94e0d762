/*
 * Handles the reply to a card payment started by CardAdapter. Under the condition below, it saves
 * the order's lock_time and locked_time into the app info. When the reply carries "strOrderInfo",
 * it opens that value as a url in AliShowWebView and closes the card screen. A failed request
 * shows a toast and closes the screen.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

import java.util.Map;

final class PayOrderCallback extends SimpleCallback {

    final CardAdapter adapter;
    private final String serviceName;

    PayOrderCallback(CardAdapter adapter, Context context, String s) {
        super(context);
        this.adapter = adapter;
        serviceName = s;
    }

    @Override
    public final void onSuccess(Object response) {
        Map resultMap = (Map) ((ApiResponse) response).getBody();
        String s = (String) resultMap.get("strOrderInfo");
        resultMap.get("pay_status");
        // Skipped when the activity was started with goOnPay "true", or when the service name is
        // CoachGoOnOrderPaymentService.
        if ((adapter.activity.getIntent().getStringExtra("goOnPay") == null || !adapter.activity.getIntent().getStringExtra("goOnPay").equals("true")) && !serviceName.equals("CoachGoOnOrderPaymentService")) {
            UserApp.getInstance().putAppInfo("lock_time", (Object) (String) resultMap.get("lock_time"));
            UserApp.getInstance().putAppInfo("locked_time", (Object) (String) resultMap.get("locked_time"));
        }
        // With null or empty order info, the card screen stays open and nothing else happens.
        if (s == null || s.equals("")) {
            return;
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("url", s);
            intent.setClass(adapter.activity, AliShowWebView.class);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
            return;
        }
    }

    @Override
    public final void onFailure(String s, String s1) {
        UserApp.showShortToast(adapter.activity, "\u6570\u636E\u52A0\u8F7D\u5931\u8D25\uFF01");
        adapter.activity.finish();
    }
}
