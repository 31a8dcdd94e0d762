/*
 * Click handler that finishes the activity reached through the line-detail presenter's activity
 * field, whatever view was clicked.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final ScenicLineDetailPresenter owner;

  CloseClickListener(ScenicLineDetailPresenter paramScenicLineDetailPresenter)
  {
    this.owner = paramScenicLineDetailPresenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.activity.finish();
  }
}
