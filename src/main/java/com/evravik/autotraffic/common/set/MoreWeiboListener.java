/*
 * Weibo row handler: it shows a chooser that lists the controller's weiboNames, sends picks to
 * MoreWeiboChoiceListener and sends the cancel button to MoreWeiboCancelListener. Both are given
 * this listener so they can reach the controller.
 */
package com.evravik.autotraffic.common.set;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

final class MoreWeiboListener implements View.OnClickListener {
	final MoreController controller;

	MoreWeiboListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {

		AlertDialog.Builder builder = UserApp.createDialogBuilder(this.controller.activity);
		builder.setTitle("选择微博");
		builder.setItems(controller.weiboNames, new MoreWeiboChoiceListener(this));
		builder.setNegativeButton("取消", new MoreWeiboCancelListener(this));
		builder.create().show();
	}
}
