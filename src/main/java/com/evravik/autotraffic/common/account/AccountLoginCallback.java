/*
 * Handles the result of an account request. On success the activity is told its account changed.
 * On failure the server message is shown, a MYINFO_UPDATE timestamp is stored, the stored user is
 * cleared and saved, and the activity returns to its target.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

final class AccountLoginCallback extends SimpleCallback {
    final AccountController controller;

    AccountLoginCallback(AccountController controller, Context context) {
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
        UserApp.getInstance().putAppInfo("MYINFO_UPDATE", Long.valueOf(System.currentTimeMillis()));
        // The reset runs before the save, so the cleared user info is what gets persisted.
        UserApp.getInstance().resetUserInfo();
        UserApp.getInstance().saveUserInfo();
        this.controller.accountActivity.returnToTarget();
    }
}
