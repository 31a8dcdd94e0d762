/*
 * Click handler that finishes the activity held in the given map object's activity field, whatever
 * view was clicked.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final ScenicAddrMap owner;

  BackClickListener(ScenicAddrMap paramScenicAddrMap)
  {
    this.owner = paramScenicAddrMap;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.activity.finish();
  }
}
