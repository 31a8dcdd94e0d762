/*
 * Click handler that opens the Umeng share panel for the controller's line. It uses lineName as
 * the mail subject and shareContent as the content to share.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

final class ShareClickListener
    implements android.view.View.OnClickListener
{

    ShareClickListener(LineDetailController activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Sets the global UserApp level field to 1 each time before sharing starts.
        UserApp.getInstance().level = 1;
        String text = activity.lineName;
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        SocializeConfig config = mController.getConfig();
        // The subject is set on the config of the "com.umeng.share" service before shareTo is
        // called.
        config.setMailSubject(text);
        UMServiceFactory.shareTo(activity.activity, activity.shareContent, null);
    }

    final LineDetailController activity;
}
