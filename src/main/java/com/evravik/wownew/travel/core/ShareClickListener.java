/*
 * Click handler that shares the current line through the Umeng social SDK. It sets the line name
 * as the mail subject, then opens sharing with the presenter's shareContent; UserApp's level is
 * set to 1 first.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

final class ShareClickListener implements View.OnClickListener {
    ShareClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(View view) {
        UserApp.getInstance().level = 1;
        String title = owner.lineName;
        UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getConfig()
                .setMailSubject(title);
        UMServiceFactory.shareTo(owner.activity, owner.shareContent, null);
    }
}
