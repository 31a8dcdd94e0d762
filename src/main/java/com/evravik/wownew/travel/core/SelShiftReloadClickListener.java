package com.evravik.wownew.travel.core;

import android.view.View;

/**
 * Click listener bound to one SelShiftActivity. Each click shows the previous month.
 */
final class SelShiftReloadClickListener
  implements View.OnClickListener
{
  final SelShiftActivity activity;
  
  SelShiftReloadClickListener(SelShiftActivity activity2)
  {
    this.activity = activity2;
  }

  @Override
  public final void onClick(View v) {
	  SelShiftActivity.showPreviousMonth(activity);
  }

}
