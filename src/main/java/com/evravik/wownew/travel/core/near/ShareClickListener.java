/*
 * Opens the Umeng share panel for the line, using the line name as the mail subject and
 * page.shareContent as the shared text. UserApp's level is set to 1 before the panel opens.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * 系统分享
 */
final class ShareClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    ShareClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(View v) {
        UserApp.getInstance().level = 1;
        // The mail subject is taken from lineName at the time of the click.
        String title = page.lineName;
        // 设置邮件标题
        UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getConfig().setMailSubject(title);
        // 显示分享面板
        UMServiceFactory.shareTo(page.activity, page.shareContent, null);
    }

}
