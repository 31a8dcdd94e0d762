/*
 * Shares the app through the Umeng social service. The message is UserApp's cookie value and a
 * fixed promotional sentence, followed on a new line by MyApp's shareUrl. The email subject uses
 * the same text without the link.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

final class ShareListener implements View.OnClickListener {

	final MoreActivity activity;

	ShareListener(final MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final String baseMessage = UserApp.getInstance().cookie + "，随车自由行，周边城市任你游，天天都发团。\n"
				+ MyApp.requireInstance().shareUrl;

		UserApp.getInstance().level = 1;

		String mailSubject = UserApp.getInstance().cookie + "，随车自由行，周边城市任你游，天天都发团。";
		// 友盟分享
		UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL).getConfig().setMailSubject(
				mailSubject);
		UMServiceFactory.shareTo(this.activity, baseMessage, null);
	}
}
