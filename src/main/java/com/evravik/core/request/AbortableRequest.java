/*
 * Cancels an in-flight HTTP call by disconnecting its connection and interrupting the thread
 * running it; other connection types are left alone.
 */
package com.evravik.core.request;

import android.util.Log;

import java.net.HttpURLConnection;

public final class AbortableRequest {

	String url;
	Object connection;
	Thread thread;

	public final void abort() {
		if (this.connection instanceof HttpURLConnection) {
			Log.d("dce net", "kill http " + this.url);
			((HttpURLConnection) this.connection).disconnect();
			this.thread.interrupt();
		}
	}
}
