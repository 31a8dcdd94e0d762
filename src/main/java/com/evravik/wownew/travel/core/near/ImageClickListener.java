/*
 * Loads one list row's thumbnail when the user taps it, for rows whose image was not fetched on
 * its own. Before each load, the loader is set up again with the adapter's activity, the result
 * callback, the adapter and the disk cache.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;
import android.widget.ImageView;

import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.ImageLoadListener;
import com.evravik.wownew.travel.R;

final class ImageClickListener implements View.OnClickListener {
	final NearLineAdapter adapter;
	private final ImageView imageView;
	private final AsyncImageLoader loader;
	private final ImageLoadListener callback;
	private final DiskCache cache;
	private final int position;
	boolean clicked;
	
	ImageClickListener(NearLineAdapter adapter, ImageView imageView, AsyncImageLoader loader, ImageLoadListener callback,
			DiskCache cache, int position) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.loader = loader;
		this.callback = callback;
		this.cache = cache;
		this.position = position;
		this.clicked = false;
	}

	public final void onClick(View view) {
		// Only the first tap swaps in the loading picture. Every tap, including later ones, starts
		// a fresh load of the row's URL.
		if (!this.clicked) {
			this.imageView.setImageResource(R.drawable.img_click_loading);
		}
		this.clicked = true;
		
		loader.init(this.adapter.activity, this.callback, this.adapter, this.cache);
		loader.load(adapter.getImageUrl(this.position));
	}
}
