/*
 * Handles the send-code response for the find-password flow. Success moves the screen to its
 * code-entry step for the phone captured at construction. Failure shows a fixed toast asking the
 * user to request a new code.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

final class SendCodeCallback extends SimpleCallback {
    final FindPasswordActivity activity;
    private final String phone;

    SendCodeCallback(FindPasswordActivity activity, Context context, String phone) {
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
        // The server's code and message are ignored; the user sees only the fixed text.
        UserApp.showShortToast(this.activity, "短信验证码发送失败，请重新申请！");
    }
}
