/*
 * Opens the market details page for this app, built from its package name; if that call throws, a
 * long toast says that no app market was found.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;
import android.widget.Toast;

import com.evravik.core.utils.IntentUtils;

final class MoreRateListener implements View.OnClickListener {
	final MoreController controller;

	MoreRateListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		try {
			IntentUtils.openUrl(this.controller.activity,"market://details?id=" + this.controller.activity.getPackageName());
		} catch (Exception e) {
			Toast.makeText(this.controller.activity, "搜索不到应用市场,请安装后,再尝试", 1).show();
		}

	}
}
