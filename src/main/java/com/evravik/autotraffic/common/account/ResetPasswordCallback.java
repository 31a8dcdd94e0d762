/*
 * Handles the change-password response. On success it calls keepNewPassword before the toast and
 * finish, so the new password is recorded while the activity is still open. On failure it shows a
 * fixed toast and ignores the server message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

/**
 * 修改密码回调
 */
final class ResetPasswordCallback extends BaseRequest {

	final ResetPasswordActivity activity;

	ResetPasswordCallback(ResetPasswordActivity activity,Context context, String tag) {
		super(context, tag);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		activity.keepNewPassword();
		UserApp.showShortToast(activity, "修改密码成功！");
		activity.finish();
	}

	@Override
	public void onFailure(String errorNumber, String message) {
		UserApp.showShortToast(activity, "修改密码失败！");
	}
}
