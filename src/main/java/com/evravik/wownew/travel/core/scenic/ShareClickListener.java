/*
 * Opens the Umeng share panel for the current scenic line, with the activity's city name as the
 * mail subject and its sceneId as the share content.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

final class ShareClickListener
  implements View.OnClickListener
{
  final ScenicLineDetailPresenter owner;

  ShareClickListener(ScenicLineDetailPresenter paramScenicLineDetailPresenter)
  {
    this.owner = paramScenicLineDetailPresenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    UserApp.getInstance().level = 1;
    String str = this.owner.activity.cityName;
    // The subject is set on the shared "com.umeng.share" service before shareTo opens the panel.
    UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getConfig().setMailSubject(str);
    UMServiceFactory.shareTo(this.owner.activity, this.owner.activity.sceneId, null);
  }
}
