/*
 * Lets the hardware back key step back through the WebView's history; with no history, returning
 * false leaves the key to the activity, which normally closes it.
 */
package com.evravik.autotraffic.common.webview;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

	final ShowWebView activity;

	BackKeyListener(final ShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && activity.webView.canGoBack()) {
				activity.webView.goBack();//返回上个页面
				return true;
			}
		}
		return false;
	}

}
