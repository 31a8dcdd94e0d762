package com.evravik.wownew.travel.core;

import android.view.View;

/**
 * Click listener bound to one SelShiftActivity. Each click calls access$300 on it.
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
	  SelShiftActivity.access$300(activity);
  }

}
