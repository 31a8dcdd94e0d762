/*
 * Handles a tap on an in-month day cell created by CalendarAdapter.getView. It passes the chosen
 * date to SelShiftActivity, repaints every cell found through the id offsets 5000, 500 and 600
 * back to its normal colours, then highlights the tapped cell and records its position and date in
 * the adapter. A priced day then triggers a shift query, and an unpriced day shows an empty shift
 * list.
 */
package com.evravik.wownew.travel.core;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.evravik.wownew.travel.R;

final class DayClickListener
  implements View.OnClickListener
{
  final CalendarAdapter calendarAdapter;
  private final TextView dayView;
  private final LinearLayout cellLayout;
  private final int position;
  private final TextView priceView;
  private final Date date;

  DayClickListener(CalendarAdapter paramCalendarAdapter, TextView paramTextView1, TextView paramTextView2, LinearLayout paramLinearLayout, int paramInt, Date paramDate)
  {
    this.calendarAdapter = paramCalendarAdapter;
    this.dayView = paramTextView1;
    this.priceView = paramTextView2;
    this.cellLayout = paramLinearLayout;
    this.position = paramInt;
    this.date = paramDate;
  }

  @Override
  public final void onClick(View paramView)
  {
    Calendar localCalendar = Calendar.getInstance();
    // The date comes from the tapped view's tag, set in getView, not from the stored date field.
    localCalendar.setTime((Date)paramView.getTag());
    ((SelShiftActivity)this.calendarAdapter.activity).chooseDate(localCalendar);
    // A cell not in the activity's view hierarchy returns null from findViewById and is skipped.
    // The day view's Integer month tag decides between in-month and out-of-month colours.
    for (int i = 0; i < this.calendarAdapter.getCount(); i++)
      if (this.calendarAdapter.dates.get(i) != null)
      {
        LinearLayout localLinearLayout1 = (LinearLayout)this.calendarAdapter.activity.findViewById(i + 5000);
        TextView localTextView1 = (TextView)this.calendarAdapter.activity.findViewById(i + 500);
        TextView localTextView2 = (TextView)this.calendarAdapter.activity.findViewById(i + 600);
        if (localLinearLayout1 != null)
        {
          localLinearLayout1.setBackgroundResource(R.drawable.btn_bg_calendar);
          if (((Integer)localTextView1.getTag()).intValue() == this.calendarAdapter.currentMonth)
          {
            localTextView1.setTextColor(this.calendarAdapter.resources.getColor(R.color.Text));
            localTextView2.setTextColor(Color.parseColor("#e06945"));
          }
          else
          {
            localTextView1.setTextColor(this.calendarAdapter.resources.getColor(R.color.noMonth));
            localTextView2.setTextColor(this.calendarAdapter.resources.getColor(R.color.noMonth));
          }
        }
      }
    this.dayView.setTextColor(this.calendarAdapter.resources.getColor(R.color.white));
    this.priceView.setTextColor(this.calendarAdapter.resources.getColor(R.color.white));
    this.cellLayout.setBackgroundColor(Color.parseColor("#e06945"));
    // selectedIndex has to be updated before showShifts, which renders only for the selected
    // position.
    this.calendarAdapter.selectedIndex = this.position;
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    this.calendarAdapter.selectedDate = localSimpleDateFormat.format(this.date);
    // An empty price means no group-stage entry matched this day in getView. In that case the
    // shift list is cleared and showShifts displays its no-data state without sending a request.
    if ((this.priceView.getText().toString() == null) || (this.priceView.getText().toString().equals("")))
    {
      this.calendarAdapter.shiftList.clear();
      this.calendarAdapter.showShifts(this.calendarAdapter.selectedIndex, this.calendarAdapter.shiftList);
    }
    else
    {
      this.calendarAdapter.queryShifts(((SelShiftActivity)this.calendarAdapter.activity).lineNo, this.calendarAdapter.selectedDate, ((SelShiftActivity)this.calendarAdapter.activity).stationId);
    }
  }
}
