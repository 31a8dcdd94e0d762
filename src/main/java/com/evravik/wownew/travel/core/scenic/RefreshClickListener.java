package com.evravik.wownew.travel.core.scenic;

import android.view.View;

final class RefreshClickListener
  implements View.OnClickListener
{
  final ScenicSelShiftActivity owner;

  RefreshClickListener(ScenicSelShiftActivity paramScenicSelShiftActivity)
  {
    this.owner = paramScenicSelShiftActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Holds no state; the click only calls access$300 on the activity.
    ScenicSelShiftActivity.access$300(this.owner);
  }
}
