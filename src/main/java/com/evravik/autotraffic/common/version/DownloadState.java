/*
 * Holds the one download shared by the service that calls startDownload, the DownloadThread that
 * runs it, and the DownloadHandler that reports on it. Every member is static, so there is one
 * download per process.
 */
package com.evravik.autotraffic.common.version;

import android.content.Context;

import java.io.File;

/**
 * The APK download the UpdateService runs: its thread, file and progress, and the handler on the
 * main thread that tells the user how it goes (what: 0 started, 1 progress, 2 done, 3 cancelled,
 * 4 message in obj).
 */
final class DownloadState {
	/** Name of the downloaded APK in the download folder. */
	static String pending = "autotraffic.apk";
	static Context context;
	static File file;
	static int totalSize;
	static int downloadedSize;
	static Thread thread;
	static DownloadHandler handler;

	private DownloadState() {
	}

	static boolean isValidUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	/**
	 * Starts the download of url into fileName, unless one is still running.
	 */
	static void startDownload(Context ctx, String fileName, String url) {
		// A call made while the thread is alive is ignored, and the first download's url and file
		// stand.
		if (thread != null && thread.isAlive()) {
			return;
		}
		context = ctx;
		if (handler == null) {
			// made on the service's (main) thread, where the messages are shown
			handler = new DownloadHandler();
		}
		thread = new DownloadThread(url, fileName, ctx);
		thread.start();
	}

	static void postMessage(int what, String text) {
		// The handler exists only after startDownload has run, so this must not be called before
		// it.
		handler.obtainMessage(what, text).sendToTarget();
	}

	/**
	 * The download has ended: a later update may start another.
	 */
	static void notifyComplete(Context ctx) {
		// Clearing the thread lets the next startDownload go ahead even if the old thread has not
		// quite ended.
		thread = null;
	}
}
