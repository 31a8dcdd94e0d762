/*
 * SimpleCallback form of the registration response, holding the account and password. On success
 * it toasts and returns both through finishWithResult. On failure it shows a fixed toast and
 * ignores the server's message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

final class RegisterSuccessCallback extends SimpleCallback {

	final RegisterActivity activity;

	private final String account;
	private final String password;

	RegisterSuccessCallback(RegisterActivity activity, Context context, String account, String password) {
		super(context);
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public final void onSuccess(Object obj) {
		UserApp.showShortToast(activity, "注册成功！");
		activity.finishWithResult(account, password);
	}

	@Override
	public final void onFailure(String errorCode, String message) {
		UserApp.showShortToast(activity, "注册失败！");
	}
}
