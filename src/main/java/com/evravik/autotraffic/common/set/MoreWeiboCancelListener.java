/*
 * Cancel button of the weibo chooser: it only dismisses the dialog, so no profile URL is opened.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

final class MoreWeiboCancelListener implements android.content.DialogInterface.OnClickListener {
	final MoreWeiboListener listener;

	MoreWeiboCancelListener(MoreWeiboListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		dialog.dismiss();
	}
}
