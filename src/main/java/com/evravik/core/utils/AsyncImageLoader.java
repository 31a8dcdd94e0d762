/*
 * Each load call starts its own thread, which fetches the bytes through HttpDownloader and decodes
 * them as RGB_565. When decoding works and a disk cache was given, the thread also writes the raw
 * bytes to that cache. The decoded bitmap is then posted to the main looper, where deliver stores
 * it in the static imageCache under its URL and then tells the listener and the adapter. init must
 * run before load, because the worker thread reads the context and disk cache that init set. load
 * itself never reads imageCache or the disk cache.
 */
package com.evravik.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.evravik.core.request.HttpDownloader;

import java.util.HashMap;

/**
 * Downloads a picture off the UI thread, keeps it in the shared memory cache and on disk, and
 * hands it to the listener on the UI thread. A failed download hands on nothing.
 */
public final class AsyncImageLoader {

    /**
     * The one process-wide memory cache, keyed by URL or by a placeholder name such as
     * "img_click_load"; clearing the image cache replaces it.
     */
    public static HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>();

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread built
     * the loader.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;
    private ImageLoadListener listener;
    private BaseAdapter adapter;
    private DiskCache diskCache;

    /**
     * The adapter (refreshed after each picture) and the disk cache may be null.
     */
    public void init(Context context, ImageLoadListener listener, BaseAdapter adapter, DiskCache diskCache) {
        this.context = context;
        this.listener = listener;
        this.adapter = adapter;
        this.diskCache = diskCache;
    }

    /**
     * Every call downloads anew: two calls for the same URL both deliver, and the later bitmap
     * replaces the earlier one in imageCache.
     */
    public void load(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(url, bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    private Bitmap download(String url) {
        try {
            byte[] bytes = new HttpDownloader().download(context, url);
            if (bytes == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Only bytes that decoded are written, so this loader never puts an undecodable file
            // on disk.
            if (bitmap != null && diskCache != null) {
                DiskCache.save(diskCache.getCacheDir(), url, bytes);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private void deliver(String url, Bitmap bitmap) {
        // Runs on the UI thread, so this class writes imageCache only from there.
        imageCache.put(url, bitmap);
        if (listener != null) {
            listener.onImageLoaded(bitmap);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
