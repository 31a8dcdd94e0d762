/*
 * Handles the password-reset response. On success it shows a success toast and returns to login
 * with the phone and new password captured at construction. On failure it shows a failure toast
 * and stays on the screen.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

final class ResetPasswordRequestCallback extends BaseRequest {
    final FindPasswordActivity activity;
    private final String password;
    private final String phone;

    ResetPasswordRequestCallback(FindPasswordActivity activity, Context context, String phone, String password) {
        super(context);
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public final void onSuccess(Object response) {
        UserApp.showShortToast(this.activity, "密码修改成功！");
        // The phone and password captured when the request was built are passed on, so later edits
        // to the form do not change them.
        this.activity.returnToLogin(phone, password);
    }

    @Override
    public final void onFailure(String code, String message) {
        UserApp.showShortToast(this.activity, "密码修改失败！");
    }
}
