/*
 * After the welcome screen's login request succeeds, records three things in UserApp: that login
 * state may have changed, the current startupTag as the last session id, and the current time in
 * milliseconds. It then asks WelcomeActivity to request the info count; failures are ignored.
 */
package com.evravik.wownew.travel.main;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

import java.util.Date;

final class WelcomeLoginCallback extends BaseRequest {
	final WelcomeActivity activity;

	WelcomeLoginCallback(final WelcomeActivity activity,
			final Context context) {
		super(context, false);
		this.activity = activity;
	}

	@Override
	public final void onFailure(final String code, final String msg) {
	}

	@Override
	public final void onSuccess(final Object response) {

		UserApp.getInstance().putAppInfo("lastLoginStatMayChanged", "1"); //只要已经登陆，就需要重置登陆状态信息
		
		UserApp.getInstance().putAppParam("lastLoginSessionId",
				UserApp.getInstance().startupTag);

		UserApp.getInstance().putAppParam("lastLoginTime", String.valueOf(new Date().getTime()));
		
		this.activity.requestInfoCount();
		
	}
}
