package com.evravik.wownew.travel.core;

import android.view.View;

/**
 * Click listener bound to one SelShiftActivity. Each click calls access$100 on it.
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
	  SelShiftActivity.access$100(activity);
  }

}
