package com.evravik.wownew.travel.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Downloads one bitmap off the main thread and hands it to the given handler.
 */
final class ImageLoaderThread extends Thread {
	ImageLoaderThread(ImageLoader controller, String url, ProgressBar Progress, Handler imageHandler) {
		this.controller = controller;
		this.url = url;
		this.Progress = Progress;
		this.mainHandler = imageHandler;
	}

	final ImageLoader controller;
	private final String url;

	private final ProgressBar Progress;

	private final Handler mainHandler;

	@Override
	public final void run() {
		Bitmap bm = this.controller.downloadBitmap(this.url, this.Progress);

		// Only a successful download posts a message, with what 0 and the bitmap in obj. A failed
		// download only hides the progress bar, so the placeholder stays.
		if (bm != null) {
			Message msg = this.mainHandler.obtainMessage(0, bm);
			this.mainHandler.sendMessage(msg);
		} else {
			this.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Progress.setVisibility(View.GONE);
				}
			});
		}
	}
}
