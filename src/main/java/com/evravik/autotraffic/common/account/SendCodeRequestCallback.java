/*
 * Handles the reply to a send-code request in the find-password flow. Success switches the screen
 * to code entry for the phone stored at construction. Failure shows a fixed toast telling the user
 * to request a new code.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

final class SendCodeRequestCallback extends BaseRequest {
    final FindPasswordActivity activity;
    private final String phone;

    SendCodeRequestCallback(FindPasswordActivity activity, Context context, String phone) {
        super(context);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onSuccess(Object response) {
        FindPasswordActivity.showCodeStep(this.activity, phone);
    }

    @Override
    public final void onFailure(String code, String message) {
        // Neither the failure code nor the server message reaches the user.
        UserApp.showShortToast(this.activity, "短信验证码发送失败，请重新申请！");
    }
}
