/*
 * Delivers a bitmap carried in a message's obj to the owning loader's callback, then redraws the
 * loader's adapter when one was set.
 */
package com.evravik.wownew.travel.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
	
	final ImageLoader imageLoader;
	
	ImageLoadHandler(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	@Override
	public final void handleMessage(Message message) {
		imageLoader.callback.onBitmapLoaded((Bitmap) message.obj);
        if (imageLoader.adapter != null) {
            imageLoader.adapter.notifyDataSetChanged();
        }
	}
	
}
