/*
 * Runs loader.loadBitmap on its own thread and posts a non-null result to the handler as message 0
 * carrying the bitmap. A null result sends nothing, so failed loads never reach the callback.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 图片加载线程
 * 
 */
final class ImageLoadThread extends Thread {
    final ImageLoader loader;
    
	private final String url;
	private final Handler handler;

	ImageLoadThread(ImageLoader loader, String url, Handler handler) {
        super();

        this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = loader.loadBitmap(url);

		if (bitmap != null) {
			Message msg = handler.obtainMessage(0, bitmap);
			handler.sendMessage(msg);
		}
	}
}
