/*
 * Fetches a URL with a GET and buffers a 200 response body into a byte array, optionally reporting
 * progress to a ProgressBar. download creates the client and stream fields that closeConnection
 * later shuts down and closes, and both methods share the cancelled flag.
 */
package com.evravik.core.request;

import android.content.Context;
import android.widget.ProgressBar;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Downloads a URL into memory with Apache HttpClient. Any throwable reaches the caller; of the
 * checked ones only IOException is declared.
 */
public final class HttpDownloader {
	/**
	 * Checked on each pass of the read loop; reset at the start of every download and set when the
	 * client is shut down.
	 */
	private boolean cancelled = false;
	private DefaultHttpClient client;
	private InputStream inputStream;

	/**
	 * Shuts down the connection manager before closing the stream, and nulls client so a repeat
	 * call skips the shutdown; any failure is rethrown unchecked.
	 */
	private synchronized void closeConnection() {
		try {
			if (client != null) {
				cancelled = true;
				client.getConnectionManager().shutdown();
				client = null;
			}
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	public final byte[] download(Context ctx, String url) throws IOException {
		return download(ctx, url, null);
	}

	public final byte[] download(Context ctx, String url, ProgressBar bar) throws IOException {
		byte data[] = null;
		try {
			cancelled = false;
			HttpGet get = new HttpGet(url);
			client = new DefaultHttpClient();
			String apn = NetworkUtils.getApnName(ctx);
			// On the cmwap APN, requests go through a fixed HTTP proxy on port 80.
			if (apn != null && apn.equals("cmwap")) {
				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				client.getParams().setParameter("http.route.default-proxy",
						proxy);
			}
			// Connect and read timeouts come from UserApp, so every download uses the same limits.
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					UserApp.connectTimeout);
			HttpConnectionParams.setSoTimeout(client.getParams(),
					UserApp.readTimeout);
			HttpResponse response = client.execute(get);
			// Any other status leaves data null, so the caller gets null rather than an exception.
			if (response.getStatusLine().getStatusCode() == 200) {
				inputStream = response.getEntity().getContent();
				ByteArrayBuffer baf = null;
				long lenghtOfFile = response.getEntity().getContentLength();
				if (bar != null) {
					// The content length is parsed to an int via a string, so an unknown length of
					// -1 sets max to -1 and a length above Integer.MAX_VALUE throws
					// NumberFormatException.
					bar.setMax(Integer.parseInt(String.valueOf(lenghtOfFile)));
				}
				if (inputStream != null) {
					baf = new ByteArrayBuffer(1024);
					int current = 0;
					byte[] tempData = new byte[1024];
					int readed = 0;
					// Appends only the bytes actually read; for example, a 2500-byte body read as
					// 1024, 1024 and 452 moves progress to 1024, 2048 and 2500.
					while ((readed = inputStream.read(tempData)) != -1) {
						if (!cancelled) {
							baf.append(tempData, 0, readed);
							current = current + readed;
							if (bar != null) {
								bar.setProgress(current);
							}
						} else {
							break;
						}
					}
				}
				// The bytes are already in baf, so closing before the conversion loses nothing.
				closeConnection();
				if (baf != null) {
					data = baf.toByteArray();
				}
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
		return data;
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
