/*
 * OK handler for the JavaScript alert dialog; confirming the JsResult releases the page script
 * blocked on alert(), which is needed because onJsAlert returns true.
 */
package com.evravik.autotraffic.common.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertListener implements DialogInterface.OnClickListener {

	final ShowWebChromeClient chromeClient;
	private final JsResult result;

	JsAlertListener(final ShowWebChromeClient chromeClient, final JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		result.confirm();
	}

}
