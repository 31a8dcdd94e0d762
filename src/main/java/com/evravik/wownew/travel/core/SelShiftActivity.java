/*
 * Builds a month-calendar screen for picking a date entirely in code, then records the picked date
 * for the caller. onCreate lays out the views, reads the intent extras into fields, sets
 * monthIndex and yearIndex from the initDate extra or the current month, and calls
 * refreshCalendar, which rebuilds the title and the CalendarAdapter for that month.
 * showPreviousMonth and showNextMonth only shift the two indices and send a queryGroupStage
 * request for the new month's first and last day. chooseDate checks a tapped date against minDate
 * and maxDate and then either sets the activity result or stores the date in UserApp's app info.
 */
package com.evravik.wownew.travel.core;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.calendar.MonthGridView;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateParser;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.DisplayUtils;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelShiftActivity extends BaseActivity {
	private RelativeLayout rootLayout;
	private MonthGridView calendarView;
	private LinearLayout weekList;
	private GridView dayGrid;
	/**
	 * Taken from the "gResultParam" extra when non-empty; while it is null, chooseDate returns the
	 * date as the activity result, otherwise it stores it under the key resultParam + "_DATE".
	 */
	private String resultParam = null;
	/**
	 * Parsed with DateParser in chooseDate; a null bound is not checked, and a date equal to a
	 * bound is accepted.
	 */
	private String minDate = null;
	private String maxDate = null;
	/**
	 * Toast text for dates outside minDate..maxDate, replaced by the "showMag" extra when that is
	 * non-empty.
	 */
	private String outOfRangeMessage = "当前日期不可选，请重新选择";

	// "选择出发日期"
	private String title = "选择出发日期";
	public String lineNo;
	public String curDate;
	/**
	 * Replaced in onCreate by the "groupStageList" serializable extra whenever any extras exist,
	 * so it becomes null if that extra is absent.
	 */
	public List groupStageList = new ArrayList();
	public String chosenStationCity;
	protected String lineImageUrl;
	protected String lineType;
	protected String selectedDate;
	public String stationId;
	public String stationName;
	public String activityStatus;
	public String reducePrice;
	public String shareContent;
	public String shareDesc;
	/**
	 * Raw "initDate" string, copied in both onCreate and refreshCalendar each time the extra is
	 * present.
	 */
	public String initDate;
	private Bundle intentExtras;
	/**
	 * Drives the month that is drawn; refreshCalendar overwrites its year and month from yearIndex
	 * and monthIndex on every call.
	 */
	private Calendar currentCalendar = Calendar.getInstance();
	/**
	 * Holds the selected date, while the month title and the grid are drawn from currentCalendar.
	 */
	public Calendar selectedCalendar = Calendar.getInstance();
	/**
	 * Set to false by showPreviousMonth and to true by showNextMonth; not read in this class.
	 */
	boolean forward = true;
	private TextView monthTitle = null;
	/**
	 * Zero-based like Calendar.MONTH (0..11), paired with yearIndex as a full year; the
	 * month-switch methods wrap between 11 and 0 and carry the change into yearIndex.
	 */
	int monthIndex = 0;
	int yearIndex = 0;

	/**
	 * These ids are used only as RelativeLayout anchors: the scroll view sits below the title bar,
	 * and the week row, day grid, calendar, divider and week list are chained with BELOW rules in
	 * that order.
	 */
	private final int idRoot = 88;
	private final int idTitleBar = 99;
	private final int idWeekRow = 77;
	private final int idGrid = 66;
	private final int idCalendar = 55;
	protected final int idDivider = 33;
	protected final int idWeekList = 22;
	protected final int spareId = 95;
	/**
	 * Filled from NetworkUtils.getScreenWidth in onCreate; 800 is the base width that the calendar
	 * and week-list heights are scaled from.
	 */
	protected int screenWidth = 0;
	/**
	 * Set to true in onCreate and before each month query; nothing in this class reads it.
	 */
	protected boolean refreshPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any view is built because several heights, margins and paddings below branch
		// on it.
		screenWidth = NetworkUtils.getScreenWidth(this);
		// define root
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(rootParams);
		rootLayout.setId(idRoot);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setBackgroundResource(R.color.cal_back);

		// build title bar
		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setId(idTitleBar);
		titleBar.setBackgroundResource(R.drawable.topbg);
		titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		ImageButton backButton = new ImageButton(this);
		backButton.setOnClickListener(new SelShiftFinishClickListener(this));
		backButton.setBackgroundResource(R.drawable.btn_bg_return);
		RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramsBack.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsBack.leftMargin = DisplayUtils.dip2px(this, 0);
		backButton.setLayoutParams(paramsBack);
		titleBar.addView(backButton);
		TextView titleText = new TextView(this);
		titleText.setText(title);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(20);
		RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(paramsTitle);
		titleBar.addView(titleText);
		rootLayout.addView(titleBar);

		// scroll view
		ScrollView child = new ScrollView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchoring the ScrollView below the title bar keeps the bar fixed while the calendar
		// content scrolls.
		params.addRule(RelativeLayout.BELOW, idTitleBar);
		child.setLayoutParams(params);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		relativeLayout.setId(89);

		// week top row
		RelativeLayout.LayoutParams paramsWeek = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DisplayUtils.dip2px(this, 50));
		LinearLayout weekHeader = new LinearLayout(this);
		weekHeader.setId(idWeekRow);
		weekHeader.setBackgroundResource(R.color.cal_bar);
		weekHeader.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Padding values here are raw pixels, not dip2px, so this 17 is not scaled with screen
		// density.
		weekHeader.setPadding(0, 17, 0, 0);
		weekHeader.setOrientation(LinearLayout.HORIZONTAL);
		weekHeader.setGravity(Gravity.CENTER);

		// 左切换
		ImageView leftSwitchButton = new ImageView(this);
		leftSwitchButton.setOnClickListener(new SelShiftReloadClickListener(
				this));
		leftSwitchButton.setImageDrawable(getResources().getDrawable(
				R.drawable.cal_del));
		leftSwitchButton.setBackgroundResource(R.drawable.btn_back);
		leftSwitchButton.setPadding(DisplayUtils.dip2px(this, 10),
				DisplayUtils.dip2px(this, 5), DisplayUtils.dip2px(this, 10),
				DisplayUtils.dip2px(this, 5));
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsImage.rightMargin = 30;
		leftSwitchButton.setLayoutParams(paramsImage);
		weekHeader.addView(leftSwitchButton);

		// 中间月份标题
		monthTitle = new TextView(this);
		monthTitle.setTextColor(Color.BLACK);
		monthTitle.setTextSize(20);
		LinearLayout.LayoutParams paramsMonthTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		monthTitle.setLayoutParams(paramsMonthTitle);
		weekHeader.addView(monthTitle);

		// 右切换
		ImageView rightSwitchButton = new ImageView(this);
		rightSwitchButton.setOnClickListener(new SelShiftSwitchClickListener(
				this));
		rightSwitchButton.setImageDrawable(getResources().getDrawable(
				R.drawable.cal_add));
		rightSwitchButton.setBackgroundResource(R.drawable.btn_back);
		rightSwitchButton.setPadding(DisplayUtils.dip2px(this, 10),
				DisplayUtils.dip2px(this, 5), DisplayUtils.dip2px(this, 10),
				DisplayUtils.dip2px(this, 5));
		LinearLayout.LayoutParams paramsImage2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsImage2.leftMargin = 30;
		rightSwitchButton.setLayoutParams(paramsImage2);
		weekHeader.addView(rightSwitchButton);

		// Passing paramsWeek here replaces the LinearLayout params set on weekHeader above, so the
		// row ends up 50dip tall and full width.
		relativeLayout.addView(weekHeader, paramsWeek);
		RelativeLayout.LayoutParams paramsGrid = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsGrid.leftMargin = 10;
		paramsGrid.rightMargin = 10;
		GridView weekHeadergregview = new GridView(this);
		weekHeadergregview.setLayoutParams(paramsGrid);
		weekHeadergregview.setNumColumns(7);
		weekHeadergregview.setGravity(Gravity.CENTER_VERTICAL);
		weekHeadergregview.setVerticalSpacing(1);
		weekHeadergregview.setHorizontalSpacing(1);
		weekHeadergregview.setBackgroundResource(R.color.cal_bar);

		Display disp = getWindowManager().getDefaultDisplay();
		// Splits the display width into seven equal columns and centres the leftover; for a width
		// of 1080, w is 154, 7 × 154 is 1078, and padw is 1.
		int w = disp.getWidth() / 7;
		int padw = (disp.getWidth() - w * 7) / 2;

		weekHeadergregview.setPadding(padw, 0, 0, 0);

		// dayGrid and weekHeadergregview are one view, so the padding, spacing and layout params
		// set on dayGrid below replace those set above.
		dayGrid = weekHeadergregview;
		// header row of week
		RelativeLayout.LayoutParams paramsWeekGrid = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Width 960 or more gets negative horizontal padding and a 5 px top; narrower screens get
		// a 17 px top and -5 on the right.
		if (screenWidth >= 960)
			dayGrid.setPadding(-10, 5, -10, 0);
		else
			dayGrid.setPadding(0, 17, -5, 0);

		dayGrid.setLayoutParams(paramsWeekGrid);
		dayGrid.setVerticalSpacing(0);
		dayGrid.setHorizontalSpacing(0);
		WeekHeaderAdapter ipb = new WeekHeaderAdapter(this, this);
		dayGrid.setAdapter(ipb);

		dayGrid.setId(idGrid);
		RelativeLayout.LayoutParams paramsCalendar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DisplayUtils.dip2px(this, 40));
		paramsCalendar.bottomMargin = 0;

		// This 40dip grid sits right under the month row and carries the WeekHeaderAdapter cells
		// in seven columns.
		paramsCalendar.addRule(RelativeLayout.BELOW, idWeekRow);
		relativeLayout.addView(dayGrid, paramsCalendar);

		// calendarview
		calendarView = new MonthGridView(this);

		int back = getResources().getColor(R.color.cal_back);
		calendarView.setBackgroundColor(back);
		calendarView.setId(idCalendar);
		RelativeLayout.LayoutParams paramsCalendarView;
		int finalheight = 0;
		// At width 800 the height is 378 px; at 960 it is 355 × 1.2 = 426; any other width scales
		// 378 by width/800, e.g. 720 gives 340 after truncation.
		if (screenWidth == 800)
			paramsCalendarView = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 378);
		else if (screenWidth == 960) {
			finalheight = 355;
			double temp = screenWidth / 800.0;
			finalheight = (int) (finalheight * temp);
			paramsCalendarView = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, finalheight);
		} else {
			finalheight = 378;
			double temp = screenWidth / 800.0;
			finalheight = (int) (finalheight * temp);
			paramsCalendarView = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, finalheight);
		}
		// The negative top margin pulls the calendar up over the bottom of the day grid, by 20 px
		// on wide screens and 15 px otherwise.
		if (screenWidth >= 960) {
			paramsCalendarView.topMargin = -20;
			calendarView.setPadding(0, -8, 0, 0);
		} else
			paramsCalendarView.topMargin = -15;

		paramsCalendarView.addRule(RelativeLayout.BELOW, idGrid);

		relativeLayout.addView(calendarView, paramsCalendarView);

		// week list
		LinearLayout divideLine = new LinearLayout(this);
		divideLine.setId(idDivider);
		RelativeLayout.LayoutParams paramsLine = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DisplayUtils.dip2px(this, 0.5f));
		paramsLine.leftMargin = 10;
		paramsLine.rightMargin = 10;
		paramsLine.addRule(RelativeLayout.BELOW, idCalendar);
		divideLine.setBackgroundResource(R.color.cal_line);
		// The divider is laid out but hidden; it still acts as the BELOW anchor for weekList.
		divideLine.setVisibility(View.GONE);
		relativeLayout.addView(divideLine, paramsLine);

		weekList = new LinearLayout(this);
		weekList.setId(idWeekList);
		RelativeLayout.LayoutParams params1;
		// Height scales 144 px by width/800; for 720 that is 129.6, truncated to 129.
		if (screenWidth == 800) {
			params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 144);
		} else {
			params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					(int) (screenWidth / 800.0 * 144));
		}
		params1.topMargin = 10;
		params1.addRule(RelativeLayout.BELOW, idDivider);
		relativeLayout.addView(weekList, params1);

		child.addView(relativeLayout);
		rootLayout.addView(child);
		setContentView(rootLayout);
		// Extras are read after setContentView, so a "title" extra changes the already-built
		// titleText directly.
		intentExtras = getIntent().getExtras();
		refreshPending = true;
		// Each string extra below replaces its field only when non-null and non-empty; the four
		// read through getStringExtra are assigned as they come, so an absent one leaves null.
		if (intentExtras != null) {
			if (intentExtras.getString("title") != null) {
				title = intentExtras.getString("title");
				titleText.setText(title);
			}

			if (intentExtras.getString("gResultParam") != null
					&& intentExtras.getString("gResultParam").length() > 0) {
				resultParam = intentExtras.getString("gResultParam");
			}
			if (intentExtras.getString("minDate") != null
					&& intentExtras.getString("minDate").length() > 0) {
				minDate = intentExtras.getString("minDate");
			}
			if (intentExtras.getString("maxDate") != null
					&& intentExtras.getString("maxDate").length() > 0) {
				maxDate = intentExtras.getString("maxDate");
			}
			if (intentExtras.getString("showMag") != null
					&& intentExtras.getString("showMag").length() > 0) {
				outOfRangeMessage = intentExtras.getString("showMag");
			}
			if (intentExtras.getString("line_no") != null
					&& intentExtras.getString("line_no").length() > 0) {
				this.lineNo = intentExtras.getString("line_no");
			}
			if (intentExtras.getString("curDate") != null
					&& intentExtras.getString("curDate").length() > 0) {
				this.curDate = intentExtras.getString("curDate");
			}
			if (intentExtras.getString("chooseStaCity") != null
					&& intentExtras.getString("chooseStaCity").length() > 0) {
				this.chosenStationCity = intentExtras
						.getString("chooseStaCity");
			}
			if (intentExtras.getString("line_img_url") != null
					&& intentExtras.getString("line_img_url").length() > 0) {
				this.lineImageUrl = intentExtras.getString("line_img_url");
			}
			if (intentExtras.getString("line_type") != null
					&& intentExtras.getString("line_type").length() > 0) {
				this.lineType = intentExtras.getString("line_type");
			}
			if (intentExtras.getString("station_id") != null
					&& intentExtras.getString("station_id").length() > 0) {
				this.stationId = intentExtras.getString("station_id");
			}
			if (intentExtras.getString("station_name") != null
					&& intentExtras.getString("station_name").length() > 0) {
				this.stationName = intentExtras.getString("station_name");
			}
			this.activityStatus = this.getIntent().getStringExtra(
					"activityStatus");
			this.reducePrice = this.getIntent().getStringExtra("reducePrice");
			this.shareContent = this.getIntent()
					.getStringExtra("shareContent");
			this.shareDesc = this.getIntent().getStringExtra("shareDesc");

			// The cast assumes the extra is an ArrayList; it yields null when the extra is
			// missing.
			this.groupStageList = (ArrayList) this.getIntent()
					.getSerializableExtra("groupStageList");
		}
		// 初次打开，就显示传递进来的日期（如果有传递的话）
		String dateStr = null;
		// initDate is read by fixed positions (year 0-3, month 5-6, day 8-9); a shorter string
		// throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
		if (intentExtras == null
				|| intentExtras.getString("initDate") == null
				|| intentExtras.getString("initDate").length() == 0) {
			monthIndex = currentCalendar.get(Calendar.MONTH);
			yearIndex = currentCalendar.get(Calendar.YEAR);
		} else {
			if (intentExtras.getString("initDate") != null
					&& intentExtras.getString("initDate").length() > 0) {
				dateStr = intentExtras.getString("initDate");
				initDate = dateStr;
				int year = Integer.parseInt(dateStr.substring(0, 4));
				int month = Integer.parseInt(dateStr.substring(5, 7));
				int day = Integer.parseInt(dateStr.substring(8, 10));
				monthIndex = month - 1;
				yearIndex = year;
				selectedCalendar.set(Calendar.MONTH, month - 1);
				selectedCalendar.set(Calendar.YEAR, year);
				selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
			}
		}
		// Runs only after monthIndex and yearIndex are set, because it draws the month they name.
		refreshCalendar();
	}

	/**
	 * The month and year of the real clock are compared with monthIndex and yearIndex. In the
	 * first branch, selectedDate becomes the first
	 * of the shown month. In the else branch it becomes today. An initDate extra always wins for
	 * selectedCalendar and is parsed with the same fixed positions as in onCreate.
	 */
	final void refreshCalendar() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Used only for comparing the clock's month and year with the indices and, in the first
		// branch, as the first-of-month date formatted into selectedDate.
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		long nowMillis = System.currentTimeMillis();
		cal.setTimeInMillis(nowMillis);
		// True whenever the shown month is not the clock's current month, which is the case after
		// any month switch away from today.
		if (cal.get(Calendar.MONTH) != this.monthIndex
				|| cal.get(Calendar.YEAR) != this.yearIndex) {

			cal.set(Calendar.YEAR, yearIndex);
			cal.set(Calendar.MONTH, monthIndex);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			if(intentExtras!=null && intentExtras.getString("initDate") != null
					&& intentExtras.getString("initDate").length() > 0)
			{
				String dateStr = intentExtras.getString("initDate");
				initDate = dateStr;
				int year = Integer.parseInt(dateStr.substring(0, 4));
				int month = Integer.parseInt(dateStr.substring(5, 7));
				int day = Integer.parseInt(dateStr.substring(8, 10));
				selectedCalendar.set(Calendar.MONTH, month - 1);
				selectedCalendar.set(Calendar.YEAR, year);
				selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
			}
			else
			{
				selectedCalendar.set(Calendar.YEAR, yearIndex);
				selectedCalendar.set(Calendar.MONTH, monthIndex);
				selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
			}
		}
		else
		{
			if(intentExtras!=null && intentExtras.getString("initDate") != null
				&& intentExtras.getString("initDate").length() > 0)
			{
				String dateStr = intentExtras.getString("initDate");
				initDate = dateStr;
				int year = Integer.parseInt(dateStr.substring(0, 4));
				int month = Integer.parseInt(dateStr.substring(5, 7));
				int day = Integer.parseInt(dateStr.substring(8, 10));
				selectedCalendar.set(Calendar.MONTH, month - 1);
				selectedCalendar.set(Calendar.YEAR, year);
				selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
			}
			else
				selectedCalendar = Calendar.getInstance();
		}
		// cal is either today or the first of the shown month, per the branch above.
		this.selectedDate = sdf.format(cal.getTime());

		// The day of month in currentCalendar is set to the first so that year and month follow
		// the indices.
		currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
		currentCalendar.set(Calendar.YEAR, yearIndex);
		currentCalendar.set(Calendar.MONTH, monthIndex);
		String titleCal = currentCalendar.get(Calendar.YEAR) + "年"
				+ (currentCalendar.get(Calendar.MONTH) + 1) + "月";
		monthTitle.setText(titleCal);
		// Old week-list rows are dropped on each refresh, and a fresh CalendarAdapter is built
		// from currentCalendar, lineImageUrl and lineType.
		weekList.removeAllViews();

		calendarView
				.setAdapter(new CalendarAdapter(this,currentCalendar,lineImageUrl,lineType));
	}

	// 切换到上一个月并查询该月班次
	static void showPreviousMonth(SelShiftActivity activity) {
		// Stepping back from January: monthIndex goes 0 to -1, wraps to 11, and yearIndex drops by
		// one.
		activity.monthIndex--;
		activity.forward = false;
		if (activity.monthIndex == -1) {
			activity.monthIndex = 11;
			activity.yearIndex--;
		}
		int year = activity.yearIndex;
		int month = activity.monthIndex + 1;
		// month is 1-based here and zero-padded, so monthIndex 2 gives month 3 and the string ends
		// in "-03-01".
		String stageMonth = month < 10 ? year + "-0" + month + "-01"
				: year + "-" + month + "-01";
		Calendar cal = Calendar.getInstance();
		month--;
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// 该月最后一天
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		// The roll above wraps inside the month without touching MONTH or YEAR, so day 1 rolled by
		// -1 becomes the last day, e.g. 30 for a 30-day month or 29 for a leap-year February.
		String endDay = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
		activity.refreshPending = true;
		// The calendar is not redrawn here; this only moves the indices and sends the query for
		// the new month's range.
		activity.queryGroupStage(activity.lineNo, stageMonth, endDay);
	}

	/**
	 * Builds a "queryGroupStage" request from the server URL, token, sign and ticket held by the
	 * UserApp singleton, adds line, month-start and month-end parameters, and hands it with a
	 * GroupStageCallback to RequestHelper.execute.
	 */
	final void queryGroupStage(String lineno, String stage_month, String end_day) {
		GroupStageCallback callback = new GroupStageCallback(this, this);
		RequestConfig config = new RequestConfig(UserApp.getInstance()
				.getServerUrl(), "queryGroupStage",
				UserApp.getInstance().token, UserApp.getInstance().sign,
				UserApp.getInstance().ticket);
		config.putExtra("line_no", lineno);
		config.putExtra("stage_month", stage_month);
		config.putExtra("end_day", end_day);
		RequestHelper.execute(config, callback);
	}

	// 切换到下一个月并查询该月班次
	static void showNextMonth(SelShiftActivity activity) {
		// Stepping past December: monthIndex goes 11 to 12, wraps to 0, and yearIndex rises by
		// one.
		activity.monthIndex++;
		activity.forward = true;
		if (activity.monthIndex == 12) {
			activity.monthIndex = 0;
			activity.yearIndex++;
		}
		int year = activity.yearIndex;
		int month = activity.monthIndex + 1;
		String stageMonth = month < 10 ? year + "-0" + month + "-01"
				: year + "-" + month + "-01";
		Calendar cal = Calendar.getInstance();
		month--;
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// 该月最后一天
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		String endDay = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
		activity.refreshPending = true;
		activity.queryGroupStage(activity.lineNo, stageMonth, endDay);
	}

	/**
	 * The string built by sdf holds the date followed by the Chinese weekday name, and this same
	 * string is what the caller receives.
	 */
	public final void chooseDate(Calendar calendar) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE",
				Locale.CHINA);
		Date d = DateParser.parse(sdf.format(calendar.getTime()));
		if (minDate != null) {
			Date minD = DateParser.parse(minDate);
			// The comparison is strict, so a date exactly at minDate passes; on failure the toast
			// shows and nothing is recorded.
			if (d.getTime() < minD.getTime()) {
				UserApp.showShortToast(this, outOfRangeMessage);
				return;
			}
		}
		if (maxDate != null) {
			Date maxD = DateParser.parse(maxDate);
			if (d.getTime() > maxD.getTime()) {
				UserApp.showShortToast(this, outOfRangeMessage);
				return;
			}
		}
		// With no resultParam, the result goes back through setResult with code 1 under the "date"
		// extra.
		if (resultParam == null) {
			Intent intent = new Intent();
			intent.putExtra("date", sdf.format(calendar.getTime()));
			setResult(1, intent);
		} else {
			// The key is resultParam with "_DATE" appended; for a resultParam of "START" the date
			// is stored under "START_DATE".
			UserApp.getInstance().putAppInfo((new StringBuilder(
					String.valueOf(resultParam))).append("_DATE").toString(),
					(Object) sdf.format(calendar.getTime()));
		}
	}

}
