/*
 * Supplies a month of 42 date cells to an adapter view and starts the server queries behind the
 * shift screen. The constructor lays out the days once from the given calendar. Each getView call
 * then reads the activity's groupStageList and selectedCalendar to print stage prices under the
 * day number, grey out days from neighbouring months and highlight the selected day.
 * loadGroupStages and loadShifts send queries carrying the UserApp token, sign and ticket, and
 * pass the replies to ShiftPriceCallback and ShiftListCallback. The Activity passed in must be a
 * ScenicSelShiftActivity, because getView and loadGroupStages cast it to that type.
 */
package com.evravik.wownew.travel.core.scenic;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class CalendarAdapter extends BaseAdapter
{
  List unusedList = new ArrayList();
  private Calendar calendar;
  /**
   * Zero-based month (Calendar.MONTH) of the displayed month, set by buildDays; getView uses it to
   * tell in-month cells from the leading and trailing days.
   */
  int currentMonth;
  /**
   * Exactly 42 dates, built once in the constructor; notifyDataSetChanged does not rebuild it.
   */
  ArrayList<Date> days;
  private boolean flag = false;
  /**
   * Overwritten by every getView call, so it holds the yyyy-MM-dd text of whichever cell was
   * rendered last.
   */
  String formattedDate;
  Activity activity;
  /**
   * Position of the cell matching the activity's selectedCalendar, updated as cells are rendered.
   */
  int selectedPosition;
  /**
   * Start date last passed to loadShifts, kept on the adapter as the request is sent.
   */
  String startDate;
  String stageKey;
  String stationId;
  List unusedItems = new ArrayList();
  Resources resources;

  public CalendarAdapter(Activity paramActivity, Calendar paramCalendar, String paramString1, String paramString2)
  {
    this.calendar = Calendar.getInstance();
    this.currentMonth = 0;
    this.selectedPosition = 0;
    this.calendar = paramCalendar;
    this.activity = paramActivity;
    this.resources = this.activity.getResources();
    // buildDays moves the caller's calendar in place, so after construction that calendar points
    // 42 days past the first cell, not at the month shown.
    this.days = buildDays();
    this.stationId = paramString1;
    this.stageKey = paramString2;
  }

  // Six weeks of days, starting on the Sunday on or before the first of the month
  private ArrayList<Date> buildDays()
  {
    // Field 5 is Calendar.DATE: jump to the 1st, then read the month (field 2) before the calendar
    // is moved back into the previous month.
    this.calendar.set(5, 1);
    this.currentMonth = this.calendar.get(2);
    // Field 7 is DAY_OF_WEEK with Sunday = 1. For example, a month starting on a Wednesday (4)
    // steps back 3 days to reach Sunday; a Sunday start needs no step.
    int i = this.calendar.get(7);
    if (i != 1)
    {
      int j = i - 1;
      Calendar localCalendar = this.calendar;
      int k = -j;
      localCalendar.add(7, k);
    }
    ArrayList localArrayList = new ArrayList();
    // 42 cells cover six full weeks, enough for any month whatever weekday it starts on.
    for (int m = 1; m <= 42; m++)
    {
      Date localDate = this.calendar.getTime();
      localArrayList.add(localDate);
      this.calendar.add(5, 1);
    }
    return localArrayList;
  }

  @Override
  public final int getCount()
  {
    return this.days.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.days.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LinearLayout localLinearLayout1 = new LinearLayout(this.activity);
    // Views are built fresh on every call and the recycled convertView is ignored; ids are
    // position-based (container 5000+, price 600+, day number 500+).
    localLinearLayout1.setId(5000 + paramInt);
    LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
    localLinearLayout2.setOrientation(0);
    localLinearLayout1.setGravity(17);
    localLinearLayout1.setOrientation(1);
    localLinearLayout1.setBackgroundResource(R.drawable.btn_bg_calendar);
    Date localDate = (Date)getItem(paramInt);
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTime(localDate);
    int i = localCalendar.get(2);
    TextView localTextView2 = new TextView(this.activity);
    localTextView2.setId(paramInt + 600);
    localTextView2.setGravity(1);
    localTextView2.setTextSize(12.0F);
    // Show the price of a group stage that starts on this day
    for (int j = 0; j < ((ScenicSelShiftActivity)this.activity).groupStageList.size(); j++)
    {
      // Entries whose start_date text is shorter than 10 characters are skipped, since the
      // substrings below expect a yyyy-MM-dd prefix.
      if ((((Map)((ScenicSelShiftActivity)this.activity).groupStageList.get(j)).get("start_date").toString() != null)
          && (((Map)((ScenicSelShiftActivity)this.activity).groupStageList.get(j)).get("start_date").toString().length() >= 10))
      {
        // In yyyy-MM-dd text, characters 8–10 are the day and 5–7 the month; the year is not
        // compared.
        String str2 = ((Map)((ScenicSelShiftActivity)this.activity).groupStageList.get(j)).get("start_date").toString().substring(8, 10);
        String str3 = ((Map)((ScenicSelShiftActivity)this.activity).groupStageList.get(j)).get("start_date").toString().substring(5, 7);
        // The stage month is 1-based while Calendar.MONTH is 0-based, hence i + 1. When several
        // stages match the same day, the last one in the list sets the price.
        if ((Integer.valueOf(str3).intValue() == i + 1) && (Integer.valueOf(str2).intValue() == localDate.getDate()))
        {
          String str4 = ((Map)((ScenicSelShiftActivity)this.activity).groupStageList.get(j)).get("favourable_price").toString();
          localTextView2.setText("¥ " + str4);
        }
      }
    }
    TextView localTextView3 = new TextView(this.activity);
    localTextView3.getPaint().setFakeBoldText(true);
    localTextView3.setGravity(1);
    int k = localDate.getDate();
    // The day label is tagged with the cell's zero-based month.
    localTextView3.setTag(Integer.valueOf(i));
    localTextView3.setText(String.valueOf(k));
    localTextView3.setTextSize(18.0F);
    localTextView3.setId(paramInt + 500);
    localLinearLayout1.addView(localTextView3, new LinearLayout.LayoutParams(-1, -2));
    localLinearLayout1.addView(localTextView2, new LinearLayout.LayoutParams(-1, -2));
    // Only days of the displayed month get a click listener; neighbouring-month days are greyed
    // and their price text is cleared even if a stage matched.
    if (i == this.currentMonth)
    {
      localTextView3.setTextColor(this.resources.getColor(R.color.Text));
      localTextView2.setTextColor(Color.parseColor("#e06945"));
      localLinearLayout1.setOnClickListener(new DateSelectClickListener(this, localTextView3, localTextView2, localLinearLayout1, paramInt, localDate));
    }
    else
    {
      localTextView3.setTextColor(this.resources.getColor(R.color.noMonth));
      localTextView2.setTextColor(this.resources.getColor(R.color.noMonth));
      localTextView2.setText("");
    }
    // Year, month and day are compared separately so that the time of day in selectedCalendar
    // cannot prevent a match.
    this.formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(localDate);
    String str5 = ((ScenicSelShiftActivity)this.activity).currentDate;
    Date localDate1 = ((ScenicSelShiftActivity)this.activity).selectedCalendar.getTime();
    if ((localDate1.getYear() == localDate.getYear()) && (localDate1.getMonth() == localDate.getMonth()) && (localDate1.getDate() == localDate.getDate()))
    {
      this.selectedPosition = paramInt;
      localTextView3.setTextColor(this.resources.getColor(R.color.white));
      localTextView2.setTextColor(this.resources.getColor(R.color.white));
      localLinearLayout1.setBackgroundColor(Color.parseColor("#e06945"));
    }
    // The container is tagged with its Date so click handling can read the day back from the view.
    localLinearLayout1.setTag(localDate);
    return localLinearLayout1;
  }

  public final void loadGroupStages(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    Activity localActivity = this.activity;
    // Argument order differs between the two calls: the callback gets paramString2 before
    // paramString1, and only paramString2 is sent as stage_id.
    ShiftPriceCallback localShiftPriceCallback = new ShiftPriceCallback(this, localActivity, paramString2, paramString1, paramString3, paramString4);
    UserApp localUserApp1 = UserApp.getInstance();
    String str0 = UserApp.getServerUrl();
    UserApp localUserApp2 = UserApp.getInstance();
    String str1 = localUserApp2.token;
    UserApp localUserApp3 = UserApp.getInstance();
    String str2 = localUserApp3.sign;
    UserApp localUserApp4 = UserApp.getInstance();
    RequestConfig localRequestConfig = new RequestConfig(str0, "queryGroupStageInf", str1, str2, localUserApp4.ticket);
    localRequestConfig.putExtra("stage_id", paramString2);
    // The ticket name comes from the activity, not from the arguments.
    localRequestConfig.putExtra("ticketName", ((ScenicSelShiftActivity)this.activity).priceGroupName);
    RequestHelper.execute(localRequestConfig, localShiftPriceCallback);
  }

  public final void loadShifts(String paramString1, String paramString2, String paramString3)
  {
    // The start date is kept on the adapter before the request is sent.
    this.startDate = paramString2;
    Activity localActivity = this.activity;
    ShiftListCallback localShiftListCallback = new ShiftListCallback(this, localActivity);
    UserApp localUserApp1 = UserApp.getInstance();
    String str0 = UserApp.getServerUrl();
    UserApp localUserApp2 = UserApp.getInstance();
    String str1 = localUserApp2.token;
    UserApp localUserApp3 = UserApp.getInstance();
    String str2 = localUserApp3.sign;
    UserApp localUserApp4 = UserApp.getInstance();
    RequestConfig localRequestConfig = new RequestConfig(str0, "queryShiftByGroupStageDate", str1, str2, localUserApp4.ticket);
    localRequestConfig.putExtra("line_no", paramString1);
    localRequestConfig.putExtra("start_date", paramString2);
    localRequestConfig.putExtra("station_id", paramString3);
    // Asks for up to 1000 shifts in a single page.
    localRequestConfig.putExtra("pageSize", "1000");
    RequestHelper.execute(localRequestConfig, localShiftListCallback);
  }

  @Override
  public final void notifyDataSetChanged()
  {
    // Only redraws: getView re-reads groupStageList and selectedCalendar, while the 42 dates stay
    // as built.
    super.notifyDataSetChanged();
  }
}
