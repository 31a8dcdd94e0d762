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
    // Holds no state; the click only shows the next month.
    this.owner.showNextMonth();
  }
}
