/*
 * Holds one SelShiftActivity and calls finish() on it for any click, whichever view the listener
 * is set on and whatever view is passed in.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

/**
 * Closes the SelShiftActivity it was created for when its view is clicked.
 */
final class SelShiftFinishClickListener
  implements View.OnClickListener
{
  final SelShiftActivity activity;
  
  SelShiftFinishClickListener(SelShiftActivity activity2)
  {
    this.activity = activity2;
  }

  @Override
  public final void onClick(View v) {
	  activity.finish();
  }

}
