/*
 * Puts the bitmap that AsyncImageLoader fetched into imageFirst, replacing the placeholder the
 * controller shows while the download is pending.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;

import com.evravik.core.utils.ImageLoadListener;

final class CommentImageCallback implements ImageLoadListener {
	final UserCommentController controller;

	CommentImageCallback(UserCommentController controller) {
		this.controller = controller;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmapData) {
		controller.activity.imageFirst.setImageBitmap(bitmapData);
	}
}
