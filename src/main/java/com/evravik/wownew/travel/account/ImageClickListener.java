/*
 * Loads a row thumbnail on tap when automatic loading is off. The first tap swaps in the loading
 * placeholder, and every tap re-initializes the shared loader and requests the image again.
 * ImageViewCallback then sets the loaded bitmap.
 */
package com.evravik.wownew.travel.account;

import android.view.View;
import android.widget.ImageView;

import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.ImageLoadListener;
import com.evravik.wownew.travel.R;

final class ImageClickListener implements View.OnClickListener {
	boolean clicked;

	ImageClickListener(FavoriteAdapter adapter, ImageView icon,
			AsyncImageLoader imageLoader, ImageLoadListener callback,
			DiskCache localDiskCache, String imgUrlId) {
		owner = adapter;
		imageView = icon;
		imageLoader2 = imageLoader;
		callback2 = callback;
		localDiskCache2 = localDiskCache;
		imgUrlId2 = imgUrlId;
		clicked = false;
	}

	@Override
	public final void onClick(View view) {
		// clicked only stops the placeholder from being set twice; it does not block repeated
		// loads.
		if (!clicked) {
			imageView.setImageResource(R.drawable.img_click_loading);
		}
		clicked = true;
		imageLoader2.init(owner.activity, callback2, owner, localDiskCache2);
		imageLoader2.load(imgUrlId2);
	}
	
	private final FavoriteAdapter owner;
	private final ImageView imageView;
	private final AsyncImageLoader imageLoader2;
	private final ImageLoadListener callback2;
	private final DiskCache localDiskCache2;
	private final String imgUrlId2;
}
