/*
 * Handles the reply to a remove-favorite request. On success it toasts, sets favType back to "0"
 * so the next favorite click adds the line again, and restores the plain icon; on failure it
 * toasts the message.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

final class FavoriteRemoveCallback extends SimpleCallback
{
  final ScenicLineDetailPresenter owner;

  FavoriteRemoveCallback(ScenicLineDetailPresenter paramScenicLineDetailPresenter, Context paramContext)
  {
    super(paramContext);
    this.owner = paramScenicLineDetailPresenter;
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    UserApp.showShortToast(this.owner.activity, "取消收藏成功!");
    this.owner.favType = "0";
    this.owner.activity.nextImage.setBackgroundResource(R.drawable.btn_collection);
  }

  @Override
  public final void onFailure(String paramString1, String paramString2)
  {
    UserApp.showShortToast(this.owner.activity, paramString2);
  }
}
