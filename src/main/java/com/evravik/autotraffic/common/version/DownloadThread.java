/*
 * Downloads one file by HTTP GET into autotraffic_download on external storage and reports each
 * stage through DownloadState.postMessage codes: 0 start, 1 progress, 2 done, 4 error with text.
 * It redraws the UpdateService progress notification after every chunk. State is shared through
 * DownloadState statics (file, totalSize, downloadedSize, thread) and UpdateService statics
 * (notification, notificationManager, isRunning), so these must be set up before start().
 */
package com.evravik.autotraffic.common.version;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.RemoteViews;

import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.LayoutIds2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadThread extends Thread {
	private final String url;
	private final String fileName;
	private final Context context;

	DownloadThread(final String url, final String fileName, final Context context) {
		super();
		this.url = url;
		this.fileName = fileName;
		this.context = context;
	}

	@Override
	public final void run() {
		HttpResponse httpResponse;
		InputStream input;
		FileOutputStream output;
		final HttpClient httpClient = new DefaultHttpClient();
		final HttpGet get = new HttpGet(url);
		try {
			httpResponse = httpClient.execute(get);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				final HttpEntity entity = httpResponse.getEntity();
				// getContentLength returns a negative value when the server sends no length, so
				// unknown and zero lengths both fall to the missing-file branch; the long is
				// narrowed to int.
				DownloadState.totalSize = (int) entity.getContentLength();
				if (DownloadState.totalSize > 0) {
					input = entity.getContent();
					if (input != null) {
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							DownloadState.postMessage(4, "新版本已在通知栏开始下载！");
							// The directory is created first, then DownloadState.file is
							// reassigned to the target file inside it; DownloadHandler later reads
							// this second value for the install intent.
							DownloadState.file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "autotraffic_download");
							if (!DownloadState.file.exists()) {
								DownloadState.file.mkdir();
							}
							DownloadState.file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "autotraffic_download", fileName);
							if (!DownloadState.file.exists()) {
								DownloadState.file.createNewFile();
							}
							output = new FileOutputStream(DownloadState.file);

							// Reset before code 0 so a progress reader never sees the previous
							// download's count.
							DownloadState.downloadedSize = 0;
							DownloadState.postMessage(0, null);

							final byte[] buffer = new byte[1024];
							int downloaded = 0;
							int nread = 0;
							// the cancel flag is checked before every read
							while (!UpdateService.isRunning && (nread = input.read(buffer)) != -1) {
								output.write(buffer, 0, nread);
								downloaded += nread;
								DownloadState.downloadedSize = downloaded;
								DownloadState.postMessage(1, null);
								// A fresh RemoteViews is built each chunk, so the previous text
								// and bar are replaced rather than patched.
								UpdateService.notification.contentView = new RemoteViews(context.getPackageName(), LayoutIds2.downloadNotification);
								// Percent uses integer math: 51200 of 204800 bytes gives 5120000 /
								// 204800 = 25.
								UpdateService.notification.contentView.setTextViewText(ViewIds.notificationProgressText, DownloadState.downloadedSize * 100 / DownloadState.totalSize + "%");
								UpdateService.notification.contentView.setProgressBar(ViewIds.notificationProgressBar, 100, DownloadState.downloadedSize * 100 / DownloadState.totalSize, false);
								UpdateService.notificationManager.notify(0, UpdateService.notification);
							}
							output.flush();
							output.close();
							if (!UpdateService.isRunning) {
								DownloadState.postMessage(2, null);
								DownloadState.notifyComplete(context);
							}
							input.close();
						} else {
							DownloadState.postMessage(4, "没有sd卡，无法保存下载文件！");
						}
					} else {
						DownloadState.postMessage(4, "下载文件不存在，无法进行下载！");
					}
				} else {
					DownloadState.postMessage(4, "下载文件不存在，无法进行下载！");
				}
			} else {
				DownloadState.postMessage(4, "下载地址有问题，无法进行下载！");
			}
		} catch (final ClientProtocolException e) {
			e.printStackTrace();
			Log.d("DownUtil", e.getMessage());
		} catch (final IOException e) {
			e.printStackTrace();
			Log.d("DownUtil", String.valueOf(e.getMessage()));
			DownloadState.postMessage(4, "下载失败，无法进行下载！");
		} finally {
			// If DownloadState.thread holds another thread, this one waits for it to end before
			// run returns.
			if (DownloadState.thread != null && DownloadState.thread != this) {
				try {
					DownloadState.thread.join();
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
