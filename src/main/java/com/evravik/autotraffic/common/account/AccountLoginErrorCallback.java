/*
 * Reacts to an account request's outcome. Success notifies the activity that the account changed.
 * Failure toasts the server message, stores a MYINFO_UPDATE timestamp, resets and saves the stored
 * user, and sends the activity back to its target.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

final class AccountLoginErrorCallback extends BaseRequest {
    final AccountController controller;

    AccountLoginErrorCallback(AccountController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object response) {
        this.controller.accountActivity.onAccountChanged();
    }

    @Override
    public final void onFailure(String code, String message) {
        UserApp.showShortToast(this.getContext(), message);
        // The timestamp is epoch milliseconds from System.currentTimeMillis, stored boxed as a
        // Long.
        UserApp.getInstance().putAppInfo("MYINFO_UPDATE", Long.valueOf(System.currentTimeMillis()));
        UserApp.getInstance().resetUserInfo();
        UserApp.getInstance().saveUserInfo();
        this.controller.accountActivity.returnToTarget();
    }
}
