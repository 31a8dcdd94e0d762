/*
 * Hosts a payment page in a WebView. It records a pending result code, reads the target address
 * from the launching intent's "url" extra and loads it with JavaScript enabled. It also wires a
 * back-key listener, a client that drives the progress bar and a chrome client to that WebView.
 * The "resultCode" value "2" written here is what OrderPayActivity.onResume later reads, so if
 * nothing overwrites it, coming back from this screen leads to the unsuccessful-payment path
 * there.
 */
package com.evravik.wownew.travel.common.pay;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.webview.ShowWebViewClient;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

/**
 * Alipay payment webview host activity.
 */
public class AliShowWebView extends BaseActivity {
    WebView webView;
    ProgressBar progressBar;
	private Handler mHandler = new Handler();
    static int maxProgress = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_ali_webview);

        UserApp.getInstance().putAppInfo("resultCode", "2");

        Bundle hostParams = getIntent().getExtras();
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setMax(maxProgress);
        // The bar runs from 0 to maxProgress (100) and starts at 5, so it is not empty while the
        // first page loads.
        progressBar.setProgress(5);
        String targetUrl = hostParams.getString("url");
        if (targetUrl == null) {
            finish();
            targetUrl = "";
        }
        webView = (WebView) findViewById(R.id.whereJS);
        // Exposes a WebViewHolder bound to this activity to page scripts under the global name
        // callback.
        webView.addJavascriptInterface(new WebViewHolder(this), "callback");
        webView.loadUrl(targetUrl);
        webView.setFocusable(true);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(false);
        settings.setPluginsEnabled(true);
        // BackKeyListener reads this activity's webView field, so that field has to be assigned
        // before any key arrives, as it is above.
        webView.setOnKeyListener(new BackKeyListener(this));
        ShowWebViewClient webViewClient = new ShowWebViewClient(progressBar);
        webView.setWebViewClient(webViewClient);
        AliWebChromeClient webChromeClient = new AliWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
    }
}
