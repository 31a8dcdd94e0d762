/*
 * Shows a loaded avatar in the account activity's head photo; a null bitmap is ignored, so the
 * current image stays.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;

/**
 * 头像加载回调
 */
final class AccountImageCallback implements BitmapCallback {
	final AccountActivity activity;

	AccountImageCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			activity.headPhoto.setImageBitmap(bitmap);
		}
	}
}
