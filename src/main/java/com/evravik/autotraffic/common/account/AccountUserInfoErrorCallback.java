/*
 * Handles the user-info reply for the account screen. Success casts the body to a string-keyed map
 * and passes it to onLoginSuccess. Failure with code "L1" records a MYINFO_UPDATE timestamp,
 * resets and saves the stored user, and returns to the target. Other codes show a load-failure
 * toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

import java.util.Map;

final class AccountUserInfoErrorCallback extends BaseRequest {
    final AccountController controller;

    AccountUserInfoErrorCallback(AccountController controller, Context context, boolean showDialog) {
        super(context, showDialog);
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be an ApiResponse with a Map body, or the casts throw
        // ClassCastException.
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
