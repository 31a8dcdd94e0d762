/*
 * Request for saving the profile, built on BaseRequest with a context and a second string passed
 * straight to the base; its reply handling matches InfoSaveCallback: showSaveSuccess on success, a
 * fixed failure toast otherwise.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

final class InfoSaveTaskCallback extends BaseRequest {
    final MyInfoActivity activity;

    InfoSaveTaskCallback(MyInfoActivity myInfoActivity, Context context, String test2) {
        super(context, test2);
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
