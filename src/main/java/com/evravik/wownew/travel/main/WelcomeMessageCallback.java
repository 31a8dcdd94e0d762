/*
 * Reads the welcome screen's message response and sets MyApp's myIsNewMarkComment flag from the
 * waitcommentcount field.
 */
package com.evravik.wownew.travel.main;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

import java.util.Map;

final class WelcomeMessageCallback extends BaseRequest {

	final WelcomeActivity activity;

	WelcomeMessageCallback(final WelcomeActivity activity,
			final Context context) {
		super(context, false);
		this.activity = activity;
	}

	@Override
	public final void onFailure(final String code, final String msg) {
	}

	@Override
	public final void onSuccess(final Object response) {

		ApiResponse res = (ApiResponse) response;
		final Map data = (Map) res.getBody();

		data.get("msgCount");

		// 新评论标示量
		final String tmp = (String) data.get("waitcommentcount");
		// Example: "3" with a logged-in user sets true, while "0" or a logged-out user sets false;
		// a missing field leaves the stored flag unchanged. A non-numeric value makes parseInt
		// throw.
		if(tmp!=null){
			if (Integer.parseInt(tmp) > 0 && UserApp.getInstance().isLoggedIn()) {
				MyApp.requireInstance().putAppInfo("myIsNewMarkComment", true);
			} else {
				MyApp.requireInstance().putAppInfo("myIsNewMarkComment", false);
			}
		}
	}
}
