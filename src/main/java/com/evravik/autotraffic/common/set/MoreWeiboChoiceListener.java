/*
 * Handles a pick in the weibo chooser. The item index selects the matching entry of the activity's
 * urls array, which is opened through IntentUtils before the dialog is dismissed; for example,
 * picking the second name opens urls[1].
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

import com.evravik.core.utils.IntentUtils;

/**
 * ***************************************************
 * 选择微博回调
 * ***************************************************
 */
final class MoreWeiboChoiceListener implements android.content.DialogInterface.OnClickListener {
	final MoreWeiboListener listener;

	MoreWeiboChoiceListener(MoreWeiboListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		IntentUtils.openUrl(this.listener.controller.activity,this.listener.controller.activity.urls[which]);
		dialog.dismiss();
	}
}
