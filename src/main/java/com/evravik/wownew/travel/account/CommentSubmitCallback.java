/*
 * Handles the createLineComment response. On success it toasts, records commentIsChange as true in
 * app info and closes the comment screen. On failure it shows the server's message and leaves the
 * screen open for another try.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

/**
 * 评价的提交的回调接口
 */
final class CommentSubmitCallback extends SimpleCallback {
	final UserCommentController controller;

	CommentSubmitCallback(UserCommentController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void onSuccess(Object data) {
		UserApp.toastShort("提交评价成功");
		UserApp.getInstance().putAppInfo("commentIsChange", "true");
		controller.activity.finish();
	}

	@Override
	public void onFailure(String errCode, String errorMessage) {
		UserApp.showShortToast(controller.activity, errorMessage);
	}
}
