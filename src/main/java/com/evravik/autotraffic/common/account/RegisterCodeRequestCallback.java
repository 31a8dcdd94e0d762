/*
 * Handles the SMS code request for registration. On success it toasts the phone number the code
 * was sent to and passes that number to RegisterActivity.showTip. On failure it toasts the
 * server's message unchanged.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

/**
 * 获取短信验证码回调
 */
final class RegisterCodeRequestCallback extends BaseRequest {

	final RegisterActivity activity;

	RegisterCodeRequestCallback(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The phone field is read at response time, so edits made while the request was pending
		// change the number shown.
		UserApp.showShortToast(activity, "验证码短信已发送到" + activity.phoneEdit.getText().toString());
		RegisterActivity.showTip(activity, activity.phoneEdit.getText().toString());
	}

	@Override
	public void onFailure(String errorNumber, String message) {
		UserApp.showShortToast(activity, message);
	}
}
