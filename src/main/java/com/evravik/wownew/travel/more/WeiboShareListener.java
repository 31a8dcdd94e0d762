package com.evravik.wownew.travel.more;

import android.view.View;

import com.evravik.core.utils.IntentUtils;

final class WeiboShareListener implements View.OnClickListener {
	final AttentionUsActivity activity;

	WeiboShareListener(final AttentionUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Opens the fixed account page through IntentUtils on every tap.
		IntentUtils.openUrl(this.activity, "http://weibo.cn/travel_example");
	}
}
