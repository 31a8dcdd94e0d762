/*
 * Handles a password reset reply. Success shows a toast and calls returnToLogin with the phone and
 * password given at construction; failure only shows a toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

final class FindPasswordResetAlternateCallback extends SimpleCallback {
    final FindPasswordActivity activity;
    private final String password;
    private final String phone;

    /**
     * Phone comes before password both here and in returnToLogin; swapping them would silently
     * pass the wrong values.
     */
    FindPasswordResetAlternateCallback(FindPasswordActivity activity, Context context, String phone, String password) {
        super(context);
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public final void onSuccess(Object response) {
        UserApp.showShortToast(this.activity, "密码修改成功！");
        // Passes the phone and new password captured at request time on to returnToLogin.
        this.activity.returnToLogin(phone, password);
    }

    @Override
    public final void onFailure(String code, String message) {
        // Failure only shows a fixed toast; the server code and message are not shown.
        UserApp.showShortToast(this.activity, "密码修改失败！");
    }
}
