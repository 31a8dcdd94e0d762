/*
 * Handles the Back key for AliShowWebView's WebView. On key-down, when the page has history, it
 * steps back one page and consumes the event. Otherwise it returns false, so the activity gets
 * Back as usual.
 */
package com.evravik.wownew.travel.common.pay;

import android.view.KeyEvent;
import android.view.View;

/**
 * 监听支付宝支付界面回退
 */
final class BackKeyListener implements View.OnKeyListener {
    final AliShowWebView webActivity;

    BackKeyListener(final AliShowWebView webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only key-down is matched, so one press moves back exactly one page.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webActivity.webView.canGoBack()) {
                webActivity.webView.goBack();
                return true;
            }
        }
        return false;
    }
}
