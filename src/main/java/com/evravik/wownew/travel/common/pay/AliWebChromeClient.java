/*
 * Chrome client for an AliShowWebView page. It answers JavaScript alerts and confirms by itself,
 * without showing any dialog. It leaves prompts and titles to the default handling, and copies
 * page-load progress into the owning view's progress bar.
 */
package com.evravik.wownew.travel.common.pay;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AliWebChromeClient extends WebChromeClient {

    final AliShowWebView webView;

    AliWebChromeClient(AliShowWebView aliShowWebView) {
        webView = aliShowWebView;
    }

    /**
     * Confirms the alert at once. Returning true tells WebView the alert was handled, so no system
     * dialog appears and the script goes on.
     */
    @Override
    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
        jsresult.confirm();
        return true;
    }

    /**
     * Claims the confirm without showing a dialog; the JsResult is confirmed at once.
     */
    @Override
    public final boolean onJsConfirm(WebView webview, String s, String s1, JsResult jsresult) {
        jsresult.confirm();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView webview, String s, String s1, String s2, JsPromptResult jspromptresult) {
        return super.onJsPrompt(webview, s, s1, s2, jspromptresult);
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
        // WebView reports progress from 0 to 100, and the value is passed to the bar unchanged.
        webView.progressBar.setProgress(i);
        super.onProgressChanged(webview, i);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String s) {
        super.onReceivedTitle(webview, s);
    }
}
