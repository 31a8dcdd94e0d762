/*
 * Builds a month-view date picker entirely in code: a title bar, a row with previous and next
 * month buttons, a weekday header, a seven-column day grid, and a scrolling list of the shown
 * month's solar and lunar festivals. monthIndex and year hold the shown month. The prev and next
 * listeners change them and call refreshCalendar, which rebuilds the grid adapter and the festival
 * list. A tap on a day cell reaches onDateChosen, which checks the optional bounds. It then
 * returns the date through setResult or stores it in the UserApp singleton, and closes the screen.
 */
package com.evravik.autotraffic.common.calendar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.common.DrawableRes;
import com.evravik.autotraffic.common.ThemeRes;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.core.calendar.CalendarFestival;
import com.evravik.autotraffic.core.calendar.ChineseCalendar;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateParser;
import com.evravik.core.utils.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期控件
 */
public class BaseCalendar extends BaseActivity {

	private RelativeLayout root;
	private LinearLayout daysContainer;
	private Bundle extras;
	/** 回调时间域 **/
	private String resultKey = null;
	/**
	 * Optional inclusive bounds, parsed with DateParser in onDateChosen. They are set only from
	 * non-empty extras, and null means no bound.
	 */
	private String minDate = null;
	private String maxDate = null;
	/**
	 * Toast text shown when the chosen day is outside the bounds. A non-empty "showMag" extra
	 * replaces it.
	 */
	private String errorMessage = "当前日期不可选，请重新选择";
	/**
	 * onCreate reads this into titleText before a local TextView, also named title, shadows the
	 * field.
	 */
	private String title = "日期";

	private GridView weekdayGrid;
	private MonthGridView dayGrid;

	/**
	 * Holds the current time at construction, and onCreate reads the initial month from it when no
	 * initDate is given. The same object is handed to each DayAdapter, which moves it while
	 * generating days, so refreshCalendar resets all three fields every time.
	 */
	private Calendar currentCalendar = Calendar.getInstance();
	/**
	 * Public because DayAdapter reads it to highlight the selected cell. It starts at now and is
	 * overwritten only by initDate.
	 */
	public Calendar selectedCalendar = Calendar.getInstance();
	private TextView monthLabel = null;

	/**
	 * Zero-based month as in Calendar.MONTH (0 to 11). It and year are package-private so the
	 * month listeners can step them before calling refreshCalendar.
	 */
	int monthIndex = 0;
	int year = 0;

	/**
	 * Moves currentCalendar to day 1 of the shown month, then updates the label, the grid and the
	 * festival list. monthLabel, daysContainer and dayGrid must already exist, so this runs only
	 * at the end of onCreate and from the listeners.
	 */
	final void refreshCalendar() {
		currentCalendar.set(Calendar.DATE, 1);
		currentCalendar.set(Calendar.MONTH, monthIndex);
		currentCalendar.set(Calendar.YEAR, year);
		
		// The month is shown plus one, so monthIndex 0 appears as 1月.
		String monthInfo = "" + (currentCalendar.get(Calendar.YEAR)) + "年" + (currentCalendar.get(Calendar.MONTH) + 1) + "月";
		monthLabel.setText(monthInfo);

		// Clears the previous month's festival rows; populateDays only appends, so without this
		// the rows would pile up.
		daysContainer.removeAllViews();
		// A fresh adapter per refresh regenerates all 42 cells for the new month.
		DayAdapter dayAdapter = new DayAdapter(BaseCalendar.this, currentCalendar);
		dayGrid.setAdapter(dayAdapter);
		
		populateDays();
	}

	/**
	 * Appends one non-clickable row to the festival list: a borderless button whose text has the
	 * date icon on its left.
	 */
	private void addDayView(String content){
		Button dayView = new Button(this);
		dayView.setText(content);
		dayView.setTextColor(Color.BLACK);
		dayView.setTextSize(18.0f);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10;
		dayView.setLayoutParams(params);
		dayView.setBackgroundDrawable(null);
		Drawable drawable = getResources().getDrawable(DrawableRes.dateIcon);
		// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
		// its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		dayView.setPadding(10, 0, 10, 0);
		dayView.setCompoundDrawables(drawable, null, null, null);
		dayView.setCompoundDrawablePadding(20);
		daysContainer.addView(dayView);
	}
	
	/**
	 * 填充日期
	 */
	private void populateDays() {			
		// Uses its own Calendar rather than currentCalendar, which the day adapter has already
		// moved.
		Calendar monthCalendar = Calendar.getInstance();

		monthCalendar.set(Calendar.MONTH, monthIndex);
		monthCalendar.set(Calendar.YEAR, year);
		monthCalendar.set(Calendar.DATE, 1);

		// The number of days in the shown month, for example 28 or 29 for month index 1, so the
		// loop visits each day once.
		int count = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		for (int i = 0; i < count; i++) {
			// For each day, a solar festival and a lunar festival are checked separately, so one
			// day can add zero, one or two rows.
			ChineseCalendar chineseCalendar = new ChineseCalendar(monthCalendar);
			String currentMonth = (monthCalendar.get(Calendar.MONTH) + 1) + "月";

			String hasFestival = CalendarFestival.getSolarFestival(
					monthCalendar.get(Calendar.MONTH) + 1,
					monthCalendar.get(Calendar.DAY_OF_MONTH));
			// An empty string from the lookup means there is no festival on that day.
			if (!"".equals(hasFestival)) {
				String message1 = currentMonth + monthCalendar.get(Calendar.DAY_OF_MONTH) +"日" + "     " + hasFestival;
				addDayView(message1);
			}

			// The solar term for the lunar year and month is passed into the lunar festival
			// lookup.
			String solarTerm = ChineseCalendar.getSolarTerm(
					chineseCalendar.getLunarYear(),
					chineseCalendar.getLunarMonth());
			String lunarFest = CalendarFestival.getLunarFestival(
					chineseCalendar.getLunarMonth(),
					chineseCalendar.getLunarDay(), solarTerm);
			if (!"".equals(lunarFest)) {
				String message = chineseCalendar.toString() + "    " + lunarFest;
				addDayView(message);
			}

			// add rolls across the month end, but the loop stops after count days anyway.
			monthCalendar.add(Calendar.DATE, 1);
		}
	}

	/**
	 * 选择日期后的处理
	 */
	public final void onDateChosen(Calendar calendar) {
		// The Chinese locale appends the weekday name, and this same string is both compared and
		// returned.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
		String czTime = dateFormat.format(calendar.getTime());

		Date czDate = DateParser.parse(czTime);
		if (minDate != null) {
			Date ffDate = DateParser.parse(minDate);
			if (czDate.getTime() < ffDate.getTime()) {
				UserApp.showShortToast(this, errorMessage);
				return;
			}
		}
		if (maxDate != null) {
			Date ffDate = DateParser.parse(maxDate);
			if (czDate.getTime() > ffDate.getTime()) {
				UserApp.showShortToast(this, errorMessage);
				return;
			}
		}
		// With no result key, the caller receives result code 1 with the string under "date".
		// Otherwise the string is stored in the app singleton under the key plus "_DATE".
		if (resultKey == null) {
			Intent aIntent = new Intent();
			aIntent.putExtra("date", czTime);
			setResult(1, aIntent);
		} else {
			UserApp.getInstance().putAppInfo(resultKey + "_DATE", (Object) czTime);
		}
		finish();
	}

	/**
	 * The layout is a RelativeLayout chained by ids through BELOW rules. From the top: title bar
	 * (99), month row (77), weekday grid (66), divider (44), day grid (55), divider (33), then a
	 * ScrollView holding the festival list (22). Extras are read after setContentView, and
	 * refreshCalendar comes last, once every view it touches exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		root = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		root.setLayoutParams(lp);
		root.setId(88);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundResource(ThemeRes.background);

		ViewGroup rootLayout = root;
		// Captured here because the TextView declared below shadows the title field.
		String titleText = title;
		
		RelativeLayout titleBarLayout = new RelativeLayout(this);
		titleBarLayout.setId(99);
		titleBarLayout.setBackgroundResource(DrawableRes.titleBarBackground);
		RelativeLayout.LayoutParams lpFill = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 50));
		titleBarLayout.setLayoutParams(lpFill);
		// 返回按钮
		ImageButton backButton = new ImageButton(this);
		backButton.setOnClickListener(new FinishClickListener(BaseCalendar.this));

		backButton.setBackgroundResource(DrawableRes.backButton);

		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		rllp.leftMargin = DisplayUtils.dip2px(this, 0);

		backButton.setLayoutParams(rllp);
		titleBarLayout.addView(backButton);
		// 文本框
		TextView title = new TextView(this);
		title.setText(titleText);
		title.setTextColor(Color.WHITE);
		title.setTextSize(25);
		RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rll.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.setLayoutParams(rll);
		titleBarLayout.addView(title);

		rootLayout.addView(titleBarLayout);
		
		// Places the month row directly under the title bar at 40 dp high; it is applied when the
		// row is added.
		RelativeLayout.LayoutParams lpWrapBelowTitle = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 40));
		lpWrapBelowTitle.addRule(RelativeLayout.BELOW, titleBarLayout.getId());
	
		rootLayout = root;

		// topMonthLayout
		LinearLayout topMonthLayout = new LinearLayout(this);
		topMonthLayout.setId(77);
		
		topMonthLayout.setBackgroundResource(ThemeRes.surface);
		topMonthLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		topMonthLayout.setOrientation(LinearLayout.HORIZONTAL);
		topMonthLayout.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);

		// leftBtn
		ImageView leftMonthBtn = new ImageView(this);
		leftMonthBtn.setOnClickListener(new PrevMonthClickListener(this));
		leftMonthBtn.setImageDrawable(getResources().getDrawable(DrawableRes.prevIcon));
		leftMonthBtn.setBackgroundResource(DrawableRes.cellBackground);
		leftMonthBtn.setPadding(DisplayUtils.dip2px(this, 10), DisplayUtils.dip2px(this, 10), DisplayUtils.dip2px(this, 10), DisplayUtils.dip2px(this, 10));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.rightMargin = 30;
		leftMonthBtn.setLayoutParams(llp);

		topMonthLayout.addView(leftMonthBtn);
		
		// textview
		monthLabel = new TextView(this);
		monthLabel.setTextColor(Color.BLACK);
		monthLabel.setTextSize(20);
		LinearLayout.LayoutParams llpWrap = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		monthLabel.setLayoutParams(llpWrap);
		topMonthLayout.addView(monthLabel);

		// rightBtn
		ImageView rightMonthBtn = new ImageView(this);
		rightMonthBtn.setOnClickListener(new NextMonthClickListener(this));
		rightMonthBtn.setImageDrawable(getResources().getDrawable(DrawableRes.nextIcon));
		rightMonthBtn.setBackgroundResource(DrawableRes.cellBackground);
		rightMonthBtn.setPadding(DisplayUtils.dip2px(this, 10), DisplayUtils.dip2px(this, 10), DisplayUtils.dip2px(this, 10), DisplayUtils.dip2px(this, 10));
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp2.leftMargin = 30;
		rightMonthBtn.setLayoutParams(llp2);

		topMonthLayout.addView(rightMonthBtn);
		
		rootLayout.addView(topMonthLayout, lpWrapBelowTitle);

		// & days title grid
		LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gridLayoutParams.setMargins(10, 0, 10, 0);
		GridView weekdayNamesGridView = new GridView(this);
		weekdayNamesGridView.setLayoutParams(gridLayoutParams);
		weekdayNamesGridView.setNumColumns(7);
		weekdayNamesGridView.setGravity(Gravity.CENTER_VERTICAL);
		weekdayNamesGridView.setVerticalSpacing(1);
		weekdayNamesGridView.setHorizontalSpacing(1);
		
		weekdayNamesGridView.setBackgroundResource(ThemeRes.surface);
		WindowManager windowManager = getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = windowManager.getDefaultDisplay();
		// Splits the screen width into seven whole columns and uses half the leftover pixels as
		// left padding. For example, a width of 1080 gives columns of 154, leaving 2 pixels and an
		// offset of 1.
		int screenWidth = display.getWidth();
		int gridWidth = screenWidth / 7;
		int offSet = (screenWidth - (gridWidth * 7)) / 2;
		weekdayNamesGridView.setPadding(offSet, 0, 0, 0);
		weekdayGrid = weekdayNamesGridView;
		LinearLayout.LayoutParams weekdayLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// This padding replaces the offset padding set just above.
		weekdayGrid.setPadding(10, 0, 10, 0);
		weekdayGrid.setLayoutParams(weekdayLayoutParams);
		weekdayGrid.setVerticalSpacing(0);
		weekdayGrid.setHorizontalSpacing(0);
		WeekdayAdapter weekdayAdapter = new WeekdayAdapter(BaseCalendar.this,BaseCalendar.this);
		weekdayGrid.setAdapter(weekdayAdapter);
		weekdayGrid.setId(66);

		RelativeLayout.LayoutParams iv = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		iv.bottomMargin = 20;
		// 77 is the month row's id, so the weekday header sits below it.
		iv.addRule(RelativeLayout.BELOW, 77);
		root.addView(weekdayGrid, iv);

		LinearLayout v = new LinearLayout(this);
		v.setId(44);
		v.setBackgroundResource(ThemeRes.divider);
		RelativeLayout.LayoutParams iii = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		iii.leftMargin = 10;
		iii.rightMargin = 10;
		iii.addRule(RelativeLayout.BELOW, 66);
		root.addView(v, iii);

		// setting grid layout params & calendar screen
		dayGrid = new MonthGridView(this);
		dayGrid.setId(55);
		RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		temp.leftMargin = 10;
		temp.rightMargin = 10;
		temp.addRule(RelativeLayout.BELOW, 44);
		root.addView(dayGrid, temp);

		// ---------------lunar perpetual calendar part-----------------
		LinearLayout vPerpetualCalendar = new LinearLayout(this);
		vPerpetualCalendar.setId(33);

		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		rParams.leftMargin = 10;
		rParams.rightMargin = 10;
		rParams.addRule(RelativeLayout.BELOW, 55);
		vPerpetualCalendar.setBackgroundResource(ThemeRes.divider);
		root.addView(vPerpetualCalendar, rParams);

		// The festival list goes in a ScrollView so a month with many festivals can scroll below
		// the grid.
		ScrollView s = new ScrollView(this);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rParams.topMargin = 15;
		rParams.addRule(RelativeLayout.BELOW, 33);
		root.addView(s, rParams);

		daysContainer = new LinearLayout(this);
		daysContainer.setId(22);
		daysContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams layoutP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		s.addView(daysContainer, layoutP);

		setContentView(root);

		extras = getIntent().getExtras();

		// Each string extra is taken only when non-null and non-empty, so an empty value keeps the
		// default.
		if (extras != null) {
			if (extras.getString("title") != null) {
				// This is the local title TextView, so the extra changes the displayed title
				// directly.
				title.setText(extras.getString("title"));
			}
			if (extras.getString("gResultParam") != null
					&& extras.getString("gResultParam").length() > 0) {
				resultKey = extras.getString("gResultParam");
			}
			if (extras.getString("minDate") != null
					&& extras.getString("minDate").length() > 0) {
				minDate = extras.getString("minDate");
			}
			if (extras.getString("maxDate") != null
					&& extras.getString("maxDate").length() > 0) {
				maxDate = extras.getString("maxDate");
			}
			if (extras.getString("showMag") != null
					&& extras.getString("showMag").length() > 0) {
				errorMessage = extras.getString("showMag");
			}
		}

		// initDate is read by fixed positions: year at 0 to 3, month at 5 and 6, day at 8 and 9,
		// as in yyyy-MM-dd. A shorter string throws StringIndexOutOfBoundsException, and
		// non-digits throw NumberFormatException.
		if (extras != null && extras.getString("initDate") != null
				&& extras.getString("initDate").length() > 0) {

			String initDate = extras.getString("initDate");
			
			int year = Integer.parseInt(initDate.substring(0, 4));
			int month = Integer.parseInt(initDate.substring(5, 7));
			int day = Integer.parseInt(initDate.substring(8, 10));
			
			// Converts the one-based month to the zero-based index; the selected day is then
			// highlighted in the grid.
			this.monthIndex = month - 1;
			this.year = year;
			this.selectedCalendar.set(Calendar.MONTH, month - 1);
			this.selectedCalendar.set(Calendar.YEAR, year);
			this.selectedCalendar.set(Calendar.DATE, day);
		} else {
			// Without initDate, the current month is shown and selectedCalendar stays at now, so
			// today is marked as the selected day.
			this.monthIndex = currentCalendar.get(Calendar.MONTH);
			this.year = currentCalendar.get(Calendar.YEAR);
		}

		// 刷新日期
		refreshCalendar();
	}
}
