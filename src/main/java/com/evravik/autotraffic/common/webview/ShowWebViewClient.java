package com.evravik.autotraffic.common.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the page's links in the screen's WebView and shows the progress bar while a page loads.
 */
final class ShowWebViewClient extends WebViewClient {

	final ShowWebView activity;

	ShowWebViewClient(final ShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
