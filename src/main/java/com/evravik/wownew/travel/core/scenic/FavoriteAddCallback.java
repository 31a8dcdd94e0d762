/*
 * Handles the reply to an add-favorite request. On success it toasts, sets favType to "1" so the
 * next favorite click removes the line, and shows the collected icon; on failure it toasts the
 * server message.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

final class FavoriteAddCallback extends SimpleCallback
{
  final ScenicLineDetailPresenter owner;

  FavoriteAddCallback(ScenicLineDetailPresenter paramScenicLineDetailPresenter, Context paramContext)
  {
    super(paramContext);
    this.owner = paramScenicLineDetailPresenter;
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    UserApp.showShortToast(this.owner.activity, "线路收藏成功!");
    this.owner.favType = "1";
    this.owner.activity.nextImage.setBackgroundResource(R.drawable.collection2);
  }

  @Override
  public final void onFailure(String paramString1, String paramString2)
  {
    UserApp.showShortToast(this.owner.activity, paramString2);
  }
}
