/*
 * Delivers the bitmap posted by ImageLoadThread to the loader's callback on this handler's thread,
 * then refreshes the loader's adapter when one is set.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 图片加载
 * 
 */
final class ImageLoadHandler extends Handler {
    final ImageLoader loader;
    
    ImageLoadHandler(ImageLoader loader){
        super();
        
        this.loader = loader;
    }

	@Override
	public final void handleMessage(Message msg) {
        loader.callback.onBitmapLoaded((Bitmap) msg.obj);

        if (loader.adapter != null) {
        	loader.adapter.notifyDataSetChanged();
        }
	}
}
