/*
 * Tap handler for a row picture whose load was deferred. The first tap swaps in the loading
 * drawable. Every tap hands the adapter's activity, the row's callback, the adapter and the disk
 * cache to the row's loader, then asks it to fetch that row's sized picture URL.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;
import android.widget.ImageView;

import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.ImageLoadListener;
import com.evravik.wownew.travel.R;

final class ImageLoadClickListener implements View.OnClickListener {
	/**
	 * Set on the first tap so the loading drawable is applied only once; later taps still start a
	 * new load.
	 */
	boolean clicked;
	private final ImageView imageView;
	private final AsyncImageLoader loader;
	private final ImageLoadListener callback;
	private final DiskCache diskCache;
	LineListAdapter adapter;
	private final int position;

	ImageLoadClickListener(LineListAdapter roadListAdapter, ImageView paramImageView, AsyncImageLoader paramAsyncImageLoader, ImageLoadListener paramCallback, DiskCache paramDiskCache, int paramInt) {
		this.adapter = roadListAdapter;
		this.imageView = paramImageView;
		this.loader = paramAsyncImageLoader;
		this.callback = paramCallback;
		this.diskCache = paramDiskCache;
		this.position = paramInt;
		this.clicked = false;
	}

	public final void onClick(View paramView) {
		if (!this.clicked) {
			this.imageView.setImageResource(R.drawable.img_click_loading);
		}

		this.clicked = true;
		this.loader.init(this.adapter.activity, this.callback, this.adapter, this.diskCache);
		this.loader.load(this.adapter.getImageUrl(this.position));
	}
}
