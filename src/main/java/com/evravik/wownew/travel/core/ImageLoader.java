/*
 * Downloads an image over HTTP, decodes it into a compact bitmap, and stores it in the shared
 * memory cache and on disk. loadImage hands that work to a background thread along with a handler
 * for the result. setup must run first, because the download reads the stored context and disk
 * cache and the handler reads the callback and adapter.
 */
package com.evravik.wownew.travel.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.evravik.core.request.HttpDownloader;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public final class ImageLoader {
	
	BaseAdapter adapter;
	BitmapCallback callback;
	private Context context;
	private DiskCache diskCache;
	public final void setup(Context context, BitmapCallback cb, BaseAdapter adapter, DiskCache diskCache) {
		this.context = context;
		this.callback = cb;
		this.adapter = adapter;
		this.diskCache = diskCache;
	}
	
	@SuppressLint("HandlerLeak")
	public final void loadImage(String location, ProgressBar progress) {
		// The handler is built here, so it binds to the looper of the thread calling loadImage;
		// that thread needs a looper, such as the main thread has.
		ImageLoadHandler imageLoadHandler = new ImageLoadHandler(this);
		new ImageLoaderThread(this, location, progress, imageLoadHandler).start();
	}

	/**
	 * download image then put it in disk and memory cache
	 * @param location
	 * @param bar
	 * @return the bitmap
	 */
	public final Bitmap downloadBitmap(String location, ProgressBar bar) {
		Bitmap bitmap = null;
		try {
			HttpDownloader httpDownloader = new HttpDownloader();
			byte[] imageBytes = null;
			try {
				imageBytes = httpDownloader.download(context, location, bar);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Null or empty bytes, from a failed download or a caught exception above, skip
			// decoding and caching, so the method returns null.
			if (imageBytes != null && imageBytes.length > 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 takes two bytes per pixel instead of four, so a 100 by 100 image decodes
				// to 20,000 bytes rather than 40,000.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
				
				// put it into memory cache and disk
				AsyncImageLoader.imageCache.put(location, bitmap);
				DiskCache.save(diskCache.getCacheDir(), location, imageBytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
}
