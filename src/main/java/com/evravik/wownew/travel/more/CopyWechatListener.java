/*
 * Copies AttentionUsActivity.copyText to the system clipboard when the WeChat row is tapped and
 * confirms with a short toast. A null or empty text copies nothing and shows a no-content toast
 * instead.
 */
package com.evravik.wownew.travel.more;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.evravik.core.user.UserApp;

final class CopyWechatListener implements View.OnClickListener {
	final AttentionUsActivity activity;

	CopyWechatListener(final AttentionUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		final Context context = this.activity;
		final String text = this.activity.copyText;

		if (text != null && text.length() != 0) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);

			UserApp.toastShort("已经复制内容到剪贴板");
		} else {
			UserApp.toastShort("没有可复制的内容");
		}
	}
}
