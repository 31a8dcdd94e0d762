/*
 * Activity that shows a titled web page. It reads "title" and "url" from the launching intent's
 * extras, makes a tap on the back layout finish it, and sets up a WebView with JavaScript, zoom
 * and file access. BackKeyListener and ShowWebChromeClient read its package-private webView and
 * progressBar fields to drive history navigation, JS dialogs and load progress.
 */
package com.evravik.autotraffic.common.webview;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.LayoutIds2;

public class ShowWebView extends BaseActivity {

	protected RelativeLayout backLayout;
	WebView webView;
	ProgressBar progressBar;
	static int maxProgress = 100;

	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds2.webViewLayout);
		swipeToFinish = false;
		final Bundle bundle2 = getIntent().getExtras();
		final String title = bundle2.getString("title");
		((TextView) findViewById(ViewIds.titleText)).setText(title);
		backLayout = (RelativeLayout) findViewById(ViewIds.backLayout);
		backLayout.setOnClickListener(new FinishClickListener(this));
		progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
		progressBar.setMax(maxProgress);
		// Starting at 5 of 100 shows some progress before the chrome client's first callback.
		progressBar.setProgress(5);
		String url = bundle2.getString("url");
		// finish() does not end onCreate, so loadUrl gets an empty string instead of null while
		// the rest of setup completes.
		if (url == null) {
			this.finish();
			url = "";
		}
		webView = (WebView) findViewById(ViewIds.webView);
		webView.loadUrl(url);//设置webview要显示的网页
		webView.setFocusable(true);//要有焦点，才能在手机中 前进，后退 进行控制。
		webView.requestFocus();//保证当前webview刚打开时候得到焦点
		//下面设置webview的属性，启用javascript脚本，更多的属性，可以可以查看Android的API
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setAllowFileAccess(true); // 允许访问文件
		webView.setOnKeyListener(new BackKeyListener(this));
		final ShowWebViewClient webViewClient = new ShowWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		final ShowWebChromeClient chromeClient = new ShowWebChromeClient(this);
		webView.setWebChromeClient(chromeClient);
	}
}
