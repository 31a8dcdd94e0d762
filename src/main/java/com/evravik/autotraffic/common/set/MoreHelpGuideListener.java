/*
 * Opens the help guide in ShowWebView for a result, passing its title and address in a bundle.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.evravik.autotraffic.common.webview.ShowWebView;
import com.evravik.core.user.UserApp;

final class MoreHelpGuideListener implements View.OnClickListener {
	final MoreController controller;

	MoreHelpGuideListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		DisplayMetrics metrics = new DisplayMetrics();
		this.controller.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		// The display width in pixels goes into the query string; for example, a 1080 px wide
		// display gives width=1080 on the helpGuide.dc path.
		String url = "http://" + UserApp.getServerAddr() + "/helpGuide.dc?width=" + widthPixels;
		Bundle bundle = new Bundle();
		bundle.putString("title", "帮助指南");
		bundle.putString("url",url);
		UserApp.launchActivityForResult(controller.activity,ShowWebView.class, bundle);
	}
}
