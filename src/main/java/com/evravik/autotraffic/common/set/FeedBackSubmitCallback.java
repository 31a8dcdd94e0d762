/*
 * Result handler given to RequestHelper.execute in offline mode. Success shows a toast and
 * finishes the page; failure only shows a toast, so the form stays for another try.
 */
package com.evravik.autotraffic.common.set;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

final class FeedBackSubmitCallback extends SimpleCallback {
	final FeedBackActivity activity;

	FeedBackSubmitCallback(FeedBackActivity activity,Context context) {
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
