/*
 * Closes the ShowWebView activity when its back layout is tapped.
 */
package com.evravik.autotraffic.common.webview;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final ShowWebView activity;

	FinishClickListener(final ShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

}
