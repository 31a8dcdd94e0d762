/*
 * Tap handler that ImageGalleryAdapter.getView attaches to a gallery image it did not load on its
 * own. Unless the adapter's activity has the local class name core.TravelMainActivity, a tap shows
 * the progress bar and starts loading the image at position through the adapter's shared
 * ImageLoader. The supplied callback then receives the bitmap.
 */
package com.evravik.wownew.travel.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evravik.core.utils.DiskCache;
import com.evravik.wownew.travel.R;

final class ImageClickLoader implements android.view.View.OnClickListener
{
	
	/**
	 * Guards only the swap to the loading placeholder; each later tap still starts a new load.
	 */
	boolean clicked;
	
	final ImageGalleryAdapter adapter;
	private final ImageView imageView;
	private final int position;
	private final BitmapCallback callback;
	private final DiskCache imageCache;
	private final ProgressBar progressBar;
	@Override
	public final void onClick(View v)
	{
		if (!(adapter.activity.getLocalClassName().equals("core.TravelMainActivity")))
		{
			if (!clicked) {
			  // 占位图片资源
		      imageView.setImageResource(R.drawable.img_detail_click_loading);
		    }
			
			clicked = true;
			
			progressBar.setVisibility(View.VISIBLE);
			
			// The adapter's one ImageLoader serves all items, so it is set up with this item's
			// callback before each load.
			adapter.imageLoader.setup(adapter.activity, callback, adapter, imageCache);
			adapter.imageLoader.loadImage(adapter.getUrl(position), progressBar);
		}
	}
	ImageClickLoader(ImageGalleryAdapter adapter2, ImageView imageView2, ProgressBar progressBar2, BitmapCallback callback2, DiskCache imageCache2, int i)
	{
	    this.adapter = adapter2;
	    this.imageView = imageView2;
	    this.progressBar = progressBar2;
	    this.callback = callback2;
	    this.imageCache = imageCache2;
	    this.position = i;
	    this.clicked = false;
	}
}
