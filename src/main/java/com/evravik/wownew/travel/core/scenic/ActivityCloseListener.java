/*
 * Click handler that closes the shift-selection activity it was built with by calling finish on
 * it, whatever view was clicked.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

final class ActivityCloseListener
  implements View.OnClickListener
{
  final ScenicSelShiftActivity owner;

  ActivityCloseListener(ScenicSelShiftActivity paramScenicSelShiftActivity)
  {
    this.owner = paramScenicSelShiftActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.finish();
  }
}
