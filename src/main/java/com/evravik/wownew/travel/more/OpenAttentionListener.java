/*
 * Opens AttentionUsActivity from the More screen through MyApp.launchActivity with no extras.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class OpenAttentionListener implements View.OnClickListener {
	final MoreActivity activity;

	OpenAttentionListener(final MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		MyApp.launchActivity(this.activity, AttentionUsActivity.class, false, null);
		// 打开关注我们的页面
	}
}
