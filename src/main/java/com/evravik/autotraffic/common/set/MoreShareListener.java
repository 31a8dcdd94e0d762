/*
 * Share row handler: it builds a recommendation message from the app name resource and a fixed
 * download link, then passes it to IntentUtils.share with a fixed title.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.autotraffic.common.R;
import com.evravik.core.utils.IntentUtils;

final class MoreShareListener implements View.OnClickListener {
	final MoreController controller;

	MoreShareListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		// The share text names the app, followed by the download link.
		String text = "我正在使用" + this.controller.activity.getString(R.string.app_name) + "，觉得不错，推荐您也来用。快来下载吧：\n" + "http://m.app.example/download";
		IntentUtils.share(this.controller.activity,"分享",text);
	}
}
