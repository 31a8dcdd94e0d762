/*
 * Moves the focused dot in the image indicator row to match the gallery item that was selected.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import com.evravik.wownew.travel.R;

final class IndicatorSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final ScenicLineDetailPresenter panel;

  IndicatorSelectListener(ScenicLineDetailPresenter paramScenicLineDetailPresenter)
  {
    this.panel = paramScenicLineDetailPresenter;
  }

  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The gallery position can exceed the image count, so it is wrapped: with 4 URLs, position 9
    // becomes 1.
    if (this.panel.imageUrls.size() > 1)
      paramInt %= this.panel.imageUrls.size();
    ((ImageView)this.panel.imageViews.get(paramInt)).setImageDrawable(this.panel.activity.getResources().getDrawable(R.drawable.ic_dot_focused));
    // Only the two neighbouring dots are reset, which is enough when the gallery advances by one
    // step.
    if (paramInt > 0)
      ((ImageView)this.panel.imageViews.get(paramInt - 1)).setImageDrawable(this.panel.activity.getResources().getDrawable(R.drawable.ic_dot_normal));
    if (paramInt < -1 + this.panel.imageCount)
      ((ImageView)this.panel.imageViews.get(paramInt + 1)).setImageDrawable(this.panel.activity.getResources().getDrawable(R.drawable.ic_dot_normal));
    // At index 0 the last dot is also reset, covering the wrap from the last image back to the
    // first. With imageCount 4: focus 0, reset 1 and 3.
    if ((paramInt == 0) && (this.panel.imageCount - 1 != paramInt))
      ((ImageView)this.panel.imageViews.get(-1 + this.panel.imageCount)).setImageDrawable(this.panel.activity.getResources().getDrawable(R.drawable.ic_dot_normal));
  }

  @Override
  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
