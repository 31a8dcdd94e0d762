/*
 * Supplies the seven weekday labels shown above the calendar. The labels run Sunday first to match
 * CalendarAdapter's grid, which starts each row on a Sunday. Each cell is a grey LinearLayout
 * holding a centred white TextView whose text is looked up from the label's string resource.
 */
package com.evravik.wownew.travel.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evravik.wownew.travel.R;

public final class WeekHeaderAdapter extends BaseAdapter
{
  final SelShiftActivity activity;
  // string resources of the week day labels
  int[] labelResIds = { R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat };
  private Activity context;

  public WeekHeaderAdapter(SelShiftActivity paramSelShiftActivity, Activity paramActivity)
  {
    this.activity = paramSelShiftActivity;
    this.context = paramActivity;
  }

  @Override
  public final int getCount()
  {
    // Fixed at seven, the length of labelResIds.
    return this.labelResIds.length;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(this.labelResIds[paramInt]);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // convertView is ignored, so each call builds a new layout and text view.
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setBackgroundColor(Color.parseColor("#999999"));
    TextView localTextView = new TextView(this.context);
    localTextView.setPadding(0, 0, 0, 1);
    localTextView.setTextSize(13.0F);
    localTextView.setFocusable(false);
    localTextView.setBackgroundColor(0);
    localLinearLayout.setOrientation(1);
    localTextView.setGravity(17);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    localTextView.setTextColor(-1);
    // The Integer item is a string resource id, so setText(int) looks the label up in the app's
    // resources rather than showing the number.
    localTextView.setText(((Integer)getItem(paramInt)).intValue());
    localLinearLayout.addView(localTextView, localLayoutParams);
    return localLinearLayout;
  }
}
