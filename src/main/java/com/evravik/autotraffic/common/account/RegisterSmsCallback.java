/*
 * SimpleCallback form of the registration SMS code response. Success toasts the phone number and
 * passes it to RegisterActivity.showTip; failure toasts the server's message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

/**
 * 注册“获取短信验证码”回调
 */
final class RegisterSmsCallback extends SimpleCallback {

	final RegisterActivity activity;

	RegisterSmsCallback(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		UserApp.showShortToast(activity, "验证码短信已发送到" + activity.phoneEdit.getText().toString());
		RegisterActivity.showTip(activity, activity.phoneEdit.getText().toString());
	}

	@Override
	public final void onFailure(String errorCode, String message) {
		UserApp.showShortToast(activity, message);
	}
}
