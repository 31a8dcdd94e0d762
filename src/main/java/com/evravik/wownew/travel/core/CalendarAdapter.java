/*
 * Supplies a six-week grid of dates for a month view and drives the shift picker below it. The
 * constructor fills the 42-cell date list once. getView builds each day cell, shows a price taken
 * from the hosting SelShiftActivity's groupStageList, highlights the day that matches its
 * selectedCalendar, and may start a shift query. queryShifts sends a request whose
 * ShiftListCallback fills shiftList and calls showShifts, which inflates a three-column ticket
 * grid into the activity's container. The adapter, DayClickListener and both callbacks share
 * selectedIndex, selectedDate, shiftList and stageInfoList, and the host must be a
 * SelShiftActivity because several casts rely on it.
 */
package com.evravik.wownew.travel.core;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
  /**
   * Overwritten with each rendered cell's date in yyyy-MM-dd form, and again by DayClickListener
   * with the tapped day, which then passes it to queryShifts.
   */
  String selectedDate;
  String stationId;
  /**
   * Holds the stage-detail map stored by StageInfoCallback before it is forwarded to the order
   * screen.
   */
  List stageInfoList;
  Activity activity;
  /**
   * The 42 Date objects built by buildDates; an index here is the cell position used for view ids
   * and selectedIndex.
   */
  ArrayList dates;
  Resources resources;
  /**
   * Shift maps from the latest successful query; cleared when an unpriced day is tapped.
   */
  List shiftList;
  String startDate;
  String lineImageUrl;
  String lineType;
  private Calendar calendar;
  /**
   * Zero-based Calendar month of the displayed month, compared with each cell's month to style
   * in-month and out-of-month days.
   */
  int currentMonth;
  /**
   * Guards the initial-date query in getView so that it fires at most once per adapter.
   */
  private boolean initialQueryDone;
  /**
   * Grid position of the highlighted day; showShifts renders only when it is asked for this
   * position.
   */
  int selectedIndex;

  /**
   * The passed Calendar is stored by reference, so buildDates moves the caller's object.
   * lineImageUrl and lineType are only carried through to the extras built by StageInfoCallback.
   */
  public CalendarAdapter(Activity paramActivity, Calendar paramCalendar, String paramString1, String paramString2)
  {
    this.shiftList = new ArrayList();
    this.stageInfoList = new ArrayList();
    this.initialQueryDone = false;
    this.calendar = Calendar.getInstance();
    this.currentMonth = 0;
    this.selectedIndex = 0;
    this.calendar = paramCalendar;
    this.activity = paramActivity;
    this.resources = this.activity.getResources();
    this.dates = buildDates();
    this.lineImageUrl = paramString1;
    this.lineType = paramString2;
  }

  /**
   * Sets the calendar to the 1st of its month, records that month, then steps back to the
   * preceding Sunday (DAY_OF_WEEK 1) so the grid lines up with the Sunday-first week header. For
   * example, if the 1st is a Wednesday (day-of-week 4), it moves back 3 days. It then collects 42
   * consecutive days, six full weeks, which covers at most 6 leading days plus 31 month days. The
   * calendar is left 42 days past the grid start.
   */
  private ArrayList buildDates()
  {
    this.calendar.set(5, 1);
    this.currentMonth = this.calendar.get(2);
    int i = this.calendar.get(7);
    if (i != 1)
    {
      i--;
      this.calendar.add(7, -i);
    }
    ArrayList localArrayList = new ArrayList();
    for (int j = 1; j <= 42; j++)
    {
      localArrayList.add(this.calendar.getTime());
      this.calendar.add(5, 1);
    }
    return localArrayList;
  }

  /**
   * Does nothing unless paramInt is the currently selected position, so a call for another cell is
   * ignored. The inflated layout holds a three-column grid backed by TicketListAdapter.
   */
  public final void showShifts(int paramInt, List paramList)
  {
    if (this.selectedIndex == paramInt)
    {
      View localView = LayoutInflater.from(this.activity).inflate(R.layout.start_date_lay, null);
      GridView localGridView = (GridView)localView.findViewById(R.id.gridView);
      localGridView.setNumColumns(3);
      localGridView.setGravity(16);
      localGridView.setAdapter(new TicketListAdapter(this, this.activity, paramList));
      Activity localActivity = this.activity;
      // shift container view of SelShiftActivity
      LinearLayout localLinearLayout = (LinearLayout)localActivity.findViewById(22);
      localLinearLayout.removeAllViews();
      TextView localTextView1 = (TextView)localView.findViewById(R.id.no_data);
      TextView localTextView2 = (TextView)localView.findViewById(R.id.go_time);
      View localView2 = localView.findViewById(R.id.line_view);
      // An empty list switches the heading text and makes the no-data text and line view VISIBLE;
      // a non-empty list sets both to GONE.
      if (paramList.size() == 0)
      {
        localTextView2.setText("温馨提示");
        localTextView1.setVisibility(0);
        localView2.setVisibility(0);
      }
      else
      {
        localTextView2.setText("选择发团时间");
        localTextView1.setVisibility(8);
        localView2.setVisibility(8);
      }
      // Height is 95 per grid row, where rows are the shift count divided by 3 and rounded up, or
      // 49 when there are no shifts; 49 more is then added for the heading. For example, 7 shifts
      // give 3 rows, so 285 + 49 = 334. On an 800-wide screen that value is used as is; on a
      // 400-wide screen it is scaled by 400/800 to 167.
      int i = paramList.size();
      int j;
      if (i > 0)
      {
        int m = i / 3;
        j = ((i % 3 > 0 ? 1 : 0) + m) * 95;
      }
      else
      {
        j = 49;
      }
      RelativeLayout.LayoutParams localLayoutParams;
      if (((SelShiftActivity)this.activity).screenWidth == 800)
        localLayoutParams = new RelativeLayout.LayoutParams(-1, j += 49);
      else
        localLayoutParams = new RelativeLayout.LayoutParams(-1, (int)((j + 49) * (((SelShiftActivity)this.activity).screenWidth / 800.0D)));
      localLayoutParams.topMargin = 10;
      // Rule 3 is RelativeLayout BELOW, so the container sits under the sibling with id 33.
      localLayoutParams.addRule(3, 33);
      localLinearLayout.setLayoutParams(localLayoutParams);
      // The container's children were removed earlier, so repeated calls replace the shift grid
      // rather than stacking copies.
      localLinearLayout.addView(localView);
    }
  }

  /**
   * Stores the requested date in startDate, then sends queryShiftByGroupStageDate with the session
   * token, sign and ticket from UserApp. The page size of 1000 asks for the list in a single page.
   * ShiftListCallback handles the response by replacing shiftList and calling showShifts.
   */
  public final void queryShifts(String paramString1, String paramString2, String paramString3)
  {
    this.startDate = paramString2;
    Activity localActivity = this.activity;
    ShiftListCallback localShiftListCallback = new ShiftListCallback(this, localActivity);
    String str1 = UserApp.getInstance().getServerUrl();
    String str2 = UserApp.getInstance().token;
    String str3 = UserApp.getInstance().sign;
    String str4 = UserApp.getInstance().ticket;
    RequestConfig localRequestConfig = new RequestConfig(str1, "queryShiftByGroupStageDate", str2, str3, str4);
    localRequestConfig.putExtra("line_no", paramString1);
    localRequestConfig.putExtra("start_date", paramString2);
    localRequestConfig.putExtra("station_id", paramString3);
    localRequestConfig.putExtra("pageSize", "1000");
    RequestHelper.execute(localRequestConfig, localShiftListCallback);
  }

  /**
   * Requests queryGroupStageInf for the stage in paramString2 and hands the result to
   * StageInfoCallback. The callback takes its arguments in a different order: paramString2 becomes
   * its stageId and paramString1 its startDate, followed by the time type and the limit time.
   */
  public final void queryStageInfo(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    Activity localActivity = this.activity;
    StageInfoCallback localStageInfoCallback = new StageInfoCallback(this, localActivity, paramString2, paramString1, paramString3, paramString4);
    String str1 = UserApp.getInstance().getServerUrl();
    String str2 = UserApp.getInstance().token;
    String str3 = UserApp.getInstance().sign;
    String str4 = UserApp.getInstance().ticket;
    RequestConfig localRequestConfig = new RequestConfig(str1, "queryGroupStageInf", str2, str3, str4);
    localRequestConfig.putExtra("stage_id", paramString2);
    RequestHelper.execute(localRequestConfig, localStageInfoCallback);
  }

  @Override
  public final int getCount()
  {
    // Always 42, the size of the date list built in the constructor.
    return this.dates.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.dates.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Builds a new cell on every call and ignores convertView. Each cell has a vertical container
   * (id 5000 + position), a day-number view (id 500 + position) and a price view (id 600 +
   * position); DayClickListener finds the cells again through these offsets.
   */
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LinearLayout localLinearLayout1 = new LinearLayout(this.activity);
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
    TextView localTextView1 = new TextView(this.activity);
    localTextView1.setId(600 + paramInt);
    localTextView1.setGravity(1);
    localTextView1.setTextSize(12.0F);
    // Checks every group-stage entry whose start_date has at least 10 characters, reading
    // characters 5–6 as the month and 8–9 as the day of a yyyy-MM-dd string. The month is compared
    // with i + 1 because Calendar months are zero-based. A later match overwrites an earlier one,
    // so the last matching favourable_price is shown.
    for (int j = 0; j < ((SelShiftActivity)this.activity).groupStageList.size(); j++)
    {
      if (((Map)((SelShiftActivity)this.activity).groupStageList.get(j)).get("start_date") != null
          && ((Map)((SelShiftActivity)this.activity).groupStageList.get(j)).get("start_date").toString().length() >= 10)
      {
        String str = ((Map)((SelShiftActivity)this.activity).groupStageList.get(j)).get("start_date").toString().substring(8, 10);
        if (Integer.valueOf(((Map)((SelShiftActivity)this.activity).groupStageList.get(j)).get("start_date").toString().substring(5, 7)).intValue() == i + 1
            && Integer.valueOf(str).intValue() == localDate.getDate())
        {
          localTextView1.setText("¥ " + ((Map)((SelShiftActivity)this.activity).groupStageList.get(j)).get("favourable_price").toString());
        }
      }
    }
    TextView localTextView2 = new TextView(this.activity);
    localTextView2.getPaint().setFakeBoldText(true);
    localTextView2.setGravity(1);
    int k = localDate.getDate();
    // The tag keeps this cell's zero-based month, so DayClickListener can restore the right
    // colours without recomputing dates.
    localTextView2.setTag(Integer.valueOf(i));
    localTextView2.setText(String.valueOf(k));
    localTextView2.setTextSize(18.0F);
    localTextView2.setId(500 + paramInt);
    localLinearLayout1.addView(localTextView2, new LinearLayout.LayoutParams(-1, -2));
    localLinearLayout1.addView(localTextView1, new LinearLayout.LayoutParams(-1, -2));
    // Only days in the displayed month get a click listener and keep their price. Other days are
    // greyed and their price is cleared, which also keeps them out of the price checks below.
    if (i == this.currentMonth)
    {
      localTextView2.setTextColor(this.resources.getColor(R.color.Text));
      localTextView1.setTextColor(Color.parseColor("#e06945"));
      localLinearLayout1.setOnClickListener(new DayClickListener(this, localTextView2, localTextView1, localLinearLayout1, paramInt, localDate));
    }
    else
    {
      localTextView2.setTextColor(this.resources.getColor(R.color.noMonth));
      localTextView1.setTextColor(this.resources.getColor(R.color.noMonth));
      localTextView1.setText("");
    }
    // Set once per cell, so after a full layout pass it holds the date of whichever cell was
    // rendered last.
    this.selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(localDate);
    String str1 = ((SelShiftActivity)this.activity).selectedDate;
    // When initDate is present, the first priced cell whose day number equals initDate's day
    // (characters 8–9) triggers one shift query for initDate. The flag stops later renders from
    // repeating it.
    if (((SelShiftActivity)this.activity).initDate != null)
    {
      if ((localTextView1.getText().toString() != null) && (!localTextView1.getText().toString().equals(""))
          && Integer.valueOf(localTextView2.getText().toString()).intValue() == Integer.valueOf(((SelShiftActivity)this.activity).initDate.substring(8, 10)).intValue()
          && (!this.initialQueryDone))
      {
        queryShifts(((SelShiftActivity)this.activity).lineNo, ((SelShiftActivity)this.activity).initDate, ((SelShiftActivity)this.activity).stationId);
        this.initialQueryDone = true;
      }
    }
    else if ((this.selectedDate.equals(str1)) && (((SelShiftActivity)this.activity).refreshPending))
    {
      ((SelShiftActivity)this.activity).refreshPending = false;
      // Reached only when no initDate is set, this cell is the activity's selected date and a
      // refresh is pending. The flag is cleared first; then a priced day re-queries its shifts,
      // while an unpriced day shows the current shiftList.
      if ((localTextView1.getText().toString() != null) && (!localTextView1.getText().toString().equals("")))
        queryShifts(((SelShiftActivity)this.activity).lineNo, this.selectedDate, ((SelShiftActivity)this.activity).stationId);
      else
        showShifts(this.selectedIndex, this.shiftList);
    }
    // Highlights the cell whose year, month and day match the activity's selectedCalendar, and
    // records its position as selectedIndex, which showShifts and later taps rely on.
    Date localDate1 = ((SelShiftActivity)this.activity).selectedCalendar.getTime();
    if ((localDate1.getYear() == localDate.getYear()) && (localDate1.getMonth() == localDate.getMonth()) && (localDate1.getDate() == localDate.getDate()))
    {
      this.selectedIndex = paramInt;
      localTextView2.setTextColor(this.resources.getColor(R.color.white));
      localTextView1.setTextColor(this.resources.getColor(R.color.white));
      localLinearLayout1.setBackgroundColor(Color.parseColor("#e06945"));
    }
    // The container's tag carries the Date that DayClickListener.onClick reads back.
    localLinearLayout1.setTag(localDate);
    return localLinearLayout1;
  }

  @Override
  public final void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }
}
