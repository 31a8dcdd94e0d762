/*
 * Receives the user-info response for the account screen. On success the response body goes to
 * onLoginSuccess as a string-keyed map. On failure, code "L1" stores a MYINFO_UPDATE timestamp,
 * clears and saves the stored user, and returns to the target screen. Any other code only shows a
 * load-failure toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

import java.util.Map;

final class AccountUserInfoCallback extends SimpleCallback {
    final AccountController controller;

    AccountUserInfoCallback(AccountController controller, Context context, boolean showDialog) {
        super(context, showDialog);
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast assumes the response is an ApiResponse whose body is a Map; any other type
        // throws ClassCastException.
        Map<String, Object> body = (Map<String, Object>)((ApiResponse)response).getBody();
        this.controller.accountActivity.onLoginSuccess(body);
    }

    @Override
    public final void onFailure(String code, String message) {
        if(code.equals("L1")) {
            UserApp.getInstance().putAppInfo("MYINFO_UPDATE", Long.valueOf(System.currentTimeMillis()));
            UserApp.getInstance().resetUserInfo();
            UserApp.getInstance().saveUserInfo();
            this.controller.accountActivity.returnToTarget();
        } else {
            UserApp.showShortToast(this.controller.accountActivity, "数据加载失败！");
        }
    }
}
