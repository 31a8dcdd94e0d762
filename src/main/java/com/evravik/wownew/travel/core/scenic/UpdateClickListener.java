package com.evravik.wownew.travel.core.scenic;

import android.view.View;

final class UpdateClickListener
  implements View.OnClickListener
{
  final ScenicSelShiftActivity owner;

  UpdateClickListener(ScenicSelShiftActivity paramScenicSelShiftActivity)
  {
    this.owner = paramScenicSelShiftActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Holds no state; the click only shows the previous month.
    this.owner.showPreviousMonth();
  }
}
