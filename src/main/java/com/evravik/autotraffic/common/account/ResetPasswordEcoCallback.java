/*
 * SimpleCallback form of the change-password response. Success records the new password through
 * keepNewPassword, toasts and finishes; failure shows a fixed toast without the server message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

/**
 * 修改密码回调
 */
final class ResetPasswordEcoCallback extends SimpleCallback {

	final ResetPasswordActivity activity;

	ResetPasswordEcoCallback(ResetPasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		activity.keepNewPassword();
		UserApp.showShortToast(activity, "修改密码成功！");
		activity.finish();
	}

	@Override
	public final void onFailure(String errorCode, String message) {
		UserApp.showShortToast(activity, "修改密码失败！");
	}
}
