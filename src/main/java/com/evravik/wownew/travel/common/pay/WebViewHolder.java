/*
 * Only keeps a reference to an AliShowWebView; it has no other state or behaviour.
 */
package com.evravik.wownew.travel.common.pay;

final class WebViewHolder {

    final AliShowWebView webView;

    WebViewHolder(AliShowWebView aliShowWebView) {
        webView = aliShowWebView;
    }
}
