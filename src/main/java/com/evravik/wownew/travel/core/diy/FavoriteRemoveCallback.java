/*
 * Completes the remove-favorite request made by LineDetailController.removeFavorite. On success it
 * shows a toast, sets the controller's favType to "0" and restores the btn_collection icon. On
 * failure it shows the server message.
 */
package com.evravik.wownew.travel.core.diy;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

final class FavoriteRemoveCallback extends SimpleCallback {
	final LineDetailController controller;

	FavoriteRemoveCallback(LineDetailController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	/**
	 * @Description: remove
	 */
	@Override
	public final void onSuccess(Object dataObject) {
		UserApp.showShortToast(controller.activity, "取消收藏成功!");
		// "0" is the value bindLineInfo also treats as not favorited.
		controller.favType = "0";
		controller.activity.shareImage.setBackgroundResource(R.drawable.btn_collection);
	}

	/**
	 * @Description: remove
	 */
	@Override
	public final void onFailure(String errCode, String message) {
		UserApp.showShortToast(controller.activity, message);
	}
}
