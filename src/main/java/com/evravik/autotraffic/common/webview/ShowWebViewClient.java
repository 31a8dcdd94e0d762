/*
 * Keeps link navigation inside the WebView and ties a progress bar to page loading.
 * shouldOverrideUrlLoading loads each followed URL into the same view and returns true, so the
 * system never hands the link elsewhere. onPageStarted shows the bar and onPageFinished hides it,
 * so the bar always reflects whichever of the two callbacks came last.
 */
package com.evravik.autotraffic.common.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Keeps the page's links in the screen's WebView and shows the progress bar while a page loads
 * (ShowWebView's and the pay screen's web cashier).
 */
public final class ShowWebViewClient extends WebViewClient {

	final ProgressBar progressBar;

	/**
	 * ShowWebView's progressBar must already be set when this runs, because it is read once here
	 * and kept.
	 */
	ShowWebViewClient(final ShowWebView activity) {
		this(activity.progressBar);
	}

	public ShowWebViewClient(final ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		progressBar.setVisibility(View.GONE);
	}
}
