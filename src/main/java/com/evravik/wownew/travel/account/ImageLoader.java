/*
 * Downloads image bytes for a URL, decodes them into a bitmap, and stores it in a static memory
 * map and the raw bytes in a disk cache. init must run first because it sets the context,
 * callback, default bitmap and disk cache that loading uses. loadAsync pairs an ImageLoadHandler
 * with an ImageLoadThread so the download runs on a worker and the callback runs on the handler's
 * thread.
 */
package com.evravik.wownew.travel.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.evravik.core.utils.DiskCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * 图片加载
 * 
 */
public final class ImageLoader {
	private Context context;
	private Bitmap defaultBitmap;

	BitmapCallback callback;

	/**
	 * When non-null, this is refreshed by the handler after each asynchronous delivery.
	 */
	BaseAdapter adapter;
	
	// 图片缓存
	public static Map cache = new HashMap();

	// 文件缓存
	private DiskCache fileCache;

	public final void init(Context context, BitmapCallback callback,
			Bitmap defaultBitmap, DiskCache fileCache) {
		
		this.context = context;
		this.callback = callback;
		this.defaultBitmap = defaultBitmap;
		this.fileCache = fileCache;
	}

	/**
	 * 异步方式加载图片
	 * 
	 * @param url
	 */
	@SuppressLint("HandlerLeak")
	public final void loadAsync(String url) {
		// A Handler built without a Looper binds to the calling thread's Looper, so loadAsync must
		// be called from a thread that has one, such as the main thread.
		final Handler handler = new ImageLoadHandler(this);

		new ImageLoadThread(this, url, handler).start();
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 */
	public final Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		
		try {
			ImageDownloader imageDownloader = new ImageDownloader();

			byte[] bytes = null;
			try {
				bytes = imageDownloader.download(context, url, defaultBitmap); // 获取二进制数据
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Null or empty bytes skip decoding and caching, and the method returns null.
			if (bytes != null && bytes.length > 0) {
		        // 对图片进行压缩
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving memory at the
				// cost of alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;

				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options); // 生成位图

				cache.put(url, bitmap); // 缓存图片到内存中
				fileCache.save(fileCache.getCacheDir(), url, bytes);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
