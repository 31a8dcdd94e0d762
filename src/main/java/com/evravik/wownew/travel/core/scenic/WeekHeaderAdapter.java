/*
 * Adapter for the weekday header row, giving one cell for each of seven label string ids in
 * Sunday-first order. This matches the Sunday-first rows that CalendarAdapter builds.
 */
package com.evravik.wownew.travel.core.scenic;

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
  /**
   * The order must stay Sunday first, to line up with the calendar grid.
   */
  int[] labelIds = {R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat};
  private Activity context;
  /**
   * Kept but not read here; views are built from the context field instead.
   */
  final ScenicSelShiftActivity activity;

  public WeekHeaderAdapter(ScenicSelShiftActivity paramScenicSelShiftActivity, Activity paramActivity)
  {
    this.activity = paramScenicSelShiftActivity;
    this.context = paramActivity;
  }

  @Override
  public final int getCount()
  {
    return this.labelIds.length;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(this.labelIds[paramInt]);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new cell is built on every call; convertView is not reused.
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setBackgroundColor(Color.parseColor("#999999"));
    TextView localTextView = new TextView(this.context);
    localTextView.setPadding(0, 0, 0, 1);
    localTextView.setTextSize(13.0F);
    localTextView.setFocusable(false);
    // The text background is transparent, so the grey layout colour shows behind the white text.
    localTextView.setBackgroundColor(0);
    localLinearLayout.setOrientation(1);
    localTextView.setGravity(17);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    localTextView.setTextColor(-1);
    // The Integer is passed as a string resource id, so the label comes from resources rather than
    // a number.
    localTextView.setText(((Integer)getItem(paramInt)).intValue());
    localLinearLayout.addView(localTextView, localLayoutParams);
    return localLinearLayout;
  }
}
