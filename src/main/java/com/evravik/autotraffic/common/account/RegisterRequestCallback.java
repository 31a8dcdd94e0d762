/*
 * Handles the registration response and keeps the account and password it was built with. On
 * success it toasts and hands both to finishWithResult, so the caller receives the new
 * credentials. On failure it shows a fixed toast and drops the server's message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

/**
 * 注册回调
 */
final class RegisterRequestCallback extends BaseRequest {

	final RegisterActivity activity;
	private final String account;
	private final String password;

	RegisterRequestCallback(RegisterActivity activity, Context context, String tag, String account, String password) {
		super(context, tag);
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
	public final void onFailure(String errorNumber, String message) {
		UserApp.showShortToast(activity, "注册失败！");
	}
}
