/*
 * Request callback for saving the profile: success hands control back to
 * MyInfoActivity.showSaveSuccess, while any failure shows one fixed toast that the profile update
 * failed, ignoring the server's code and message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

final class InfoSaveCallback extends SimpleCallback {
    final MyInfoActivity activity;

    InfoSaveCallback(MyInfoActivity myInfoActivity, Context context) {
        super(context);
        this.activity = myInfoActivity;
    }

    @Override
    public final void onSuccess(@SuppressWarnings("unused") Object context) {
        this.activity.showSaveSuccess();
    }

    @Override
    public final void onFailure(@SuppressWarnings("unused") String code, @SuppressWarnings("unused") String message) {
        UserApp.showShortToast(this.activity, "个人资料修改失败！");
    }
}
