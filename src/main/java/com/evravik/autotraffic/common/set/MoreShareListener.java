package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.IntentUtils;

final class MoreShareListener implements View.OnClickListener {
	final MoreController controller;

	MoreShareListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		// The share text embeds UserApp's cookie field followed by the download link.
		String text = "我正在使用" + UserApp.getInstance().cookie + "，觉得不错，推荐您也来用。快来下载吧：\n" + "http://m.app.example/download";
		IntentUtils.share(this.controller.activity,"分享",text);
	}
}
