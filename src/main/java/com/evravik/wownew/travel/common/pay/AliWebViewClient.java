package com.evravik.wownew.travel.common.pay;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the cashier's links in the screen's WebView and shows the progress bar while a page
 * loads; AliWebChromeClient advances it.
 */
final class AliWebViewClient extends WebViewClient {

    final AliShowWebView activity;

    AliWebViewClient(AliShowWebView aliShowWebView) {
        activity = aliShowWebView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
