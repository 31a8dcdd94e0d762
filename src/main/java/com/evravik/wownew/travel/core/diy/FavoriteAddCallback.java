/*
 * Completes the add-favorite request made by LineDetailController.addFavorite. On success it shows
 * a toast, sets the controller's favType to "1" and switches the favorite icon to collection2, so
 * the shared state matches the icon. On failure it shows the server message.
 */
package com.evravik.wownew.travel.core.diy;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

final class FavoriteAddCallback extends SimpleCallback {
	final LineDetailController controller;

	FavoriteAddCallback(LineDetailController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	/**
	 * @Description: addFavorite
	 */
	@Override
	public final void onSuccess(Object dataObject) {
		UserApp.showShortToast(controller.activity, "线路收藏成功!");
		// "1" is the value bindLineInfo also treats as favorited.
		controller.favType = "1";
		controller.activity.shareImage.setBackgroundResource(R.drawable.collection2);
	}

	/**
	 * @Description: addFavorite
	 */
	@Override
	public final void onFailure(String errCode, String message) {
		UserApp.showShortToast(controller.activity, message);
	}
}
