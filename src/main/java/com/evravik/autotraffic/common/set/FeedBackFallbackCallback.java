/*
 * Result handler given to RequestHelper2.execute3 when the app is not offline. Success shows a
 * toast and closes the feedback page; failure only shows a toast and ignores the code and message,
 * so the user can retry.
 */
package com.evravik.autotraffic.common.set;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

final class FeedBackFallbackCallback extends BaseRequest {
	final FeedBackActivity activity;

	FeedBackFallbackCallback(FeedBackActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		UserApp.showShortToast(this.getContext(), "提交成功！");
		this.activity.finish();
	}

	@Override
	public final void onFailure(String code,String message) {
		UserApp.showShortToast(this.getContext(), "提交失败！");
	}
}
