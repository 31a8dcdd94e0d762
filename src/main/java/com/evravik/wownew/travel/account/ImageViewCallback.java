/*
 * Puts a bitmap delivered by AsyncImageLoader into the ImageView that was captured when its list
 * row was bound.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.core.utils.ImageLoadListener;

final class ImageViewCallback implements ImageLoadListener {
	ImageViewCallback(FavoriteAdapter adapter, ImageView icon) {
		owner = adapter;
		imageView = icon;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	private final FavoriteAdapter owner;
	private final ImageView imageView;
}
