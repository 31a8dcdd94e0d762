package com.evravik.wownew.travel.core;

import android.view.View;

/**
 * Click listener bound to one SelShiftActivity. Each click shows the next month.
 */
final class SelShiftSwitchClickListener
  implements View.OnClickListener
{
  final SelShiftActivity activity;
  
  SelShiftSwitchClickListener(SelShiftActivity activity2)
  {
    this.activity = activity2;
  }

  @Override
  public final void onClick(View v) {
	  SelShiftActivity.showNextMonth(activity);
  }

}
