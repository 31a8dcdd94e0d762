/*
 * Shows a one-month departure-date calendar for a tour line, builds its whole view tree in code
 * and, on request, asks the server for the group stages of a month. onCreate builds the views and
 * reads the launch extras. It then sets month and year from "initDate" or from the current date
 * and calls refreshCalendar, which fixes the selected and current dates and installs a new
 * CalendarAdapter. showPreviousMonth and showNextMonth move month and year by one and pass that
 * month's first and last day to queryGroupStage. onDateChosen checks a picked day against the
 * optional minimum and maximum dates and hands it back through the result Intent or through
 * UserApp.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.calendar.MonthGridView;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateParser;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.DisplayUtils;
import com.evravik.core.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScenicSelShiftActivity extends BaseActivity {

    /**
     * 根视图
     */
    private RelativeLayout rootLayout;
    /**
     * 星期标题
     */
    private GridView dayGrid;
    /**
     * 日历水平扩展行
     */
    private LinearLayout calendarRow;
    /**
     * 日历
     */
    private MonthGridView calendarView;
    /**
     * 启动参数
     */
    protected Bundle extras;
    /**
     * 线路号
     */
    public String lineNo;
    /**
     * 日历当前日期
     */
    public String curDate;
    public String chooseStaCity;
    /**
     * 线路图片路徑
     */
    protected String lineImgUrl;
    /**
     * 国内游或者出境游
     */
    protected String lineType;
    /**
     * 车站ID
     */
    public String stationId;
    /**
     * 車站名稱
     */
    public String stationName;
    /**
     * 是否有優惠券活動
     */
    public String activityStatus;
    /**
     * 優惠券金額
     */
    public String reducePrice;
    /**
     * 優惠券分享內容
     */
    public String shareContent;
    /**
     * 優惠券分享說明
     */
    public String shareDesc;
    /**
     * 價格名稱
     */
    protected String priceGroupName;
    /**
     * 直通车信息集合
     */
    public List groupStageList = new ArrayList();

    /**
     * ID定義部分
     */
    private final int rootId;
    private final int titleBarId;
    private final int headerId;
    private final int gridId;
    private final int calendarId;
    protected final int dividerId;
    protected final int rowId;
    protected final int spareId;

    /**
     * 标题内容
     */
    private String title;
    /**
     * Copied from the "initDate" extra. It is read by character position as year, month and day,
     * so it must look like "2024-03-15".
     */
    public String initDate;

    /**
     * Stays null unless the "gResultParam" extra is non-empty. While null, onDateChosen returns
     * the date in the result Intent; otherwise it stores the date in UserApp under this value plus
     * "_DATE".
     */
    private String resultParam = null;
    /**
     * A null bound means no limit on that side. Both bounds come from non-empty extras and are
     * parsed with DateParser only when a date is chosen.
     */
    private String minDate = null;
    private String maxDate = null;
    /**
     * Shown as a toast when a chosen date is outside the bounds. A non-empty "showMag" extra
     * replaces it.
     */
    private String notSelectableMsg = "当前日期不可选，请重新选择";

    /**
     * Holds the construction time until used. onCreate takes its month and year when there is no
     * initDate, and refreshCalendar overwrites those two fields before passing it to the adapter.
     */
    private Calendar baseCalendar = Calendar.getInstance();
    /**
     * Replaced or overwritten by refreshCalendar and onCreate, from initDate when one was given.
     */
    public Calendar selectedCalendar = Calendar.getInstance();

    protected int screenWidth = 0;
    protected boolean loaded = false;

    /**
     * Set true by showNextMonth and false by showPreviousMonth, so it records the direction of the
     * last month step.
     */
    boolean movingForward = true;
    /**
     * Formatted as yyyy-MM-dd by refreshCalendar: today when the current month is shown, otherwise
     * the first day of the shown month.
     */
    protected String currentDate;

    private TextView monthLabel = null;
    /**
     * month is 0-based like Calendar.MONTH (0 to 11) and year is the full year. Together they pick
     * the month on screen, and only onCreate and the two month-step methods change them.
     */
    int month = 0;
    int year = 0;

    /**
     * The ids are fixed numbers because onCreate places views with RelativeLayout.BELOW rules that
     * refer to them. They must stay distinct from each other and from rootId + 1 (89), which the
     * scrolling content layout also uses.
     */
    public ScenicSelShiftActivity() {
        title = "选择出发日期";
        rootId = 88;
        titleBarId = 99;
        headerId = 77;
        gridId = 66;
        calendarId = 55;
        dividerId = 33;
        rowId = 22;
        spareId = 95;
        screenWidth = 0;
        loaded = false;
    }

    /**
     * 刷新日历
     */
    final void refreshCalendar() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar now1 = Calendar.getInstance(Locale.CHINA);
        now1.setTimeInMillis(System.currentTimeMillis());
        // The shown month counts as current only when both MONTH and YEAR match the clock. In that
        // case now1 stays at the present moment.
        if (now1.get(Calendar.MONTH) == month && now1.get(Calendar.YEAR) == year) {
            if (this.extras != null && this.extras.getString("initDate") != null
                    && this.extras.getString("initDate").length() > 0) {
                initDate = this.extras.getString("initDate");
                // Characters 0 to 3 give the year, 5 to 6 the month and 8 to 9 the day. A shorter
                // string throws StringIndexOutOfBoundsException and non-digits throw
                // NumberFormatException.
                int initYear = Integer.parseInt(initDate.substring(0, 4));
                int initMon = Integer.parseInt(initDate.substring(5, 7));
                int initDay = Integer.parseInt(initDate.substring(8, 10));
                // Calendar months are 0-based, so "03" becomes index 2.
                selectedCalendar.set(Calendar.MONTH, initMon - 1);
                selectedCalendar.set(Calendar.YEAR, initYear);
                selectedCalendar.set(Calendar.DATE, initDay);
            } else {
                // With no initDate in the current month, the selection resets to now.
                selectedCalendar = Calendar.getInstance();
            }
        } else {
            // For any other month, now1 moves to its first day, so showing March 2024 gives a
            // currentDate of "2024-03-01".
            now1.set(Calendar.YEAR, year);
            now1.set(Calendar.MONTH, month);
            now1.set(Calendar.DATE, 1);
            if (this.extras != null && this.extras.getString("initDate") != null
                    && this.extras.getString("initDate").length() > 0) {
                initDate = this.extras.getString("initDate");
                // Same fixed-position parsing as in the current-month branch above.
                int initYear = Integer.parseInt(initDate.substring(0, 4));
                int initMon = Integer.parseInt(initDate.substring(5, 7));
                int initDay = Integer.parseInt(initDate.substring(8, 10));
                selectedCalendar.set(Calendar.MONTH, initMon - 1);
                selectedCalendar.set(Calendar.YEAR, initYear);
                selectedCalendar.set(Calendar.DATE, initDay);
            } else {
                // With no initDate, the selection defaults to the first day of the shown month.
                selectedCalendar.set(Calendar.YEAR, year);
                selectedCalendar.set(Calendar.MONTH, month);
                selectedCalendar.set(Calendar.DATE, 1);
            }
        }
        currentDate = sDateFormat.format(now1.getTime());

        // Only year and month are copied here; the adapter built below receives this calendar as
        // the month to lay out.
        baseCalendar.set(Calendar.YEAR, year);
        baseCalendar.set(Calendar.MONTH, month);
        // The label follows the displayed year and month fields. Month 2 in 2024 shows "2024年3月".
        String title = year + "年"
                + (month + 1) + "月";
        monthLabel.setText(title);
        // The extension row is emptied before the new adapter goes in, so views left from the
        // previous month do not stay.
        calendarRow.removeAllViews();
        // 按照我们的需要去确定日历每月加载的日期。
        CalendarAdapter calendarAdapter = new CalendarAdapter(this,
                baseCalendar, lineImgUrl, lineType);
        calendarView.setAdapter(calendarAdapter);
    }

    /**
     * 切换到上一个月并查询该月的分期
     */
    void showPreviousMonth() {
        // Stepping back from January wraps month from -1 to 11 and lowers the year, so January
        // 2024 becomes December 2023.
        month--;
        movingForward = false;
        if (month == -1) {
            month = 11;
            year--;
        }
        int queryYear = year;
        // queryMonth is 1-based for the date string, with a leading zero below 10: index 2 of 2024
        // gives "2024-03-01" and index 9 gives "2024-10-01".
        int queryMonth = month + 1;
        String fromDate = queryMonth < 10 ? queryYear + "-0" + queryMonth + "-01"
                : queryYear + "-" + queryMonth + "-01";
        // 计算该月最后一天
        Calendar lastDay = Calendar.getInstance();
        // queryMonth goes back to 0-based for Calendar. roll(DATE, -1) from the 1st wraps inside
        // the same month without changing it, so February 2024 yields "2024-02-29".
        queryMonth--;
        lastDay.set(Calendar.MONTH, queryMonth);
        lastDay.set(Calendar.YEAR, queryYear);
        lastDay.set(Calendar.DATE, 1);
        lastDay.roll(Calendar.DATE, -1);
        String toDate = DateUtils.formatDate(lastDay.getTime(), "yyyy-MM-dd");
        // This method only changes month and year and sends the query; it does not call
        // refreshCalendar itself.
        loaded = true;
        queryGroupStage(lineNo, fromDate, toDate);
    }

    /**
     * 查询分期
     *
     * @param lineNo   线路号
     * @param fromDate 开始查询的时间
     * @param toDate   结束时间
     */
    final void queryGroupStage(final String lineNo, String fromDate,
                               String toDate) {
        // Builds a "queryGroupStage" request to the UserApp server URL, signed with the user's
        // token, sign and ticket. The callback is given this activity in both arguments.
        GroupStageCallback staCallback = new GroupStageCallback(this, this);
        UserApp.getInstance();
        RequestConfig config = new RequestConfig(UserApp.getServerUrl(),
                "queryGroupStage", UserApp.getInstance().token,
                UserApp.getInstance().sign, UserApp.getInstance().ticket);
        // stage_month carries the first day of the range and end_day the last. ticketName comes
        // from the "priceGroupName" extra and may be null when that extra is absent.
        config.putExtra("line_no", lineNo);
        config.putExtra("stage_month", fromDate);
        config.putExtra("end_day", toDate);
        config.putExtra("ticketName", priceGroupName);
        RequestHelper.execute(config, staCallback);
    }

    /**
     * 切换到下一个月并查询该月的分期
     */
    void showNextMonth() {
        // Stepping forward from December wraps to January of the next year. Month 11 of 2024
        // becomes month 0 of 2025 and queries "2025-01-01" to "2025-01-31".
        month++;
        movingForward = true;
        if (month == 12) {
            month = 0;
            year++;
        }
        int queryYear = year;
        int queryMonth = month + 1;
        String fromDate = queryMonth < 10 ? queryYear + "-0" + queryMonth + "-01"
                : queryYear + "-" + queryMonth + "-01";
        // 计算该月最后一天
        Calendar lastDay = Calendar.getInstance();
        queryMonth--;
        lastDay.set(Calendar.MONTH, queryMonth);
        lastDay.set(Calendar.YEAR, queryYear);
        lastDay.set(Calendar.DATE, 1);
        lastDay.roll(Calendar.DATE, -1);
        String toDate = DateUtils.formatDate(lastDay.getTime(), "yyyy-MM-dd");
        loaded = true;
        queryGroupStage(lineNo, fromDate, toDate);
    }

    /**功能描述：日期选择后调用函数
     * @param selectDate 选中的日期
     */
    public final void onDateChosen(Calendar selectDate) {
        // The pattern adds the weekday name in the Chinese locale, as in "2024-03-15 星期五". The
        // same string is parsed for the bounds check and is the value handed back.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
        String chosenDate = sdf.format(selectDate.getTime());
        Date selectedDate = DateParser.parse(chosenDate);
        // Strict comparisons make both bounds inclusive. A date outside them shows the toast and
        // returns before any result is set.
        if (minDate != null) {
            Date minDateDate = DateParser.parse(minDate);
            if (selectedDate.getTime() < minDateDate.getTime()) {
                UserApp.showShortToast(this, notSelectableMsg);
                return;
            }
        }
        if (maxDate != null) {
            Date maxDateDate = DateParser.parse(maxDate);
            if (selectedDate.getTime() > maxDateDate.getTime()) {
                UserApp.showShortToast(this, notSelectableMsg);
                return;
            }
        }

        // Without resultParam, the date goes into the "date" extra with result code 1. Otherwise
        // it is stored in UserApp, so a "gResultParam" of "start" uses the key "start_DATE". The
        // activity is not finished here.
        if (resultParam == null) {
            Intent result = new Intent();
            result.putExtra("date", chosenDate);
            setResult(1, result);
        } else {
            UserApp.getInstance().putAppInfo(resultParam + "_DATE", (Object) chosenDate);
        }
    }

    /**功能描述：屏幕初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This pixel width drives the padding and height choices for the grid, the calendar and
        // the extension row below.
        screenWidth = NetworkUtils.getScreenWidth(this);

        // Create the root surface view
        RelativeLayout.LayoutParams headerParams;
        LinearLayout headerLayout;

        // 根布局对象初始化并加到屏幕显示
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setId(rootId);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setBackgroundResource(R.color.framelayout_background);
        int textSize = 20;

        RelativeLayout titleBar = new RelativeLayout(this);
        titleBar.setId(titleBarId);
        titleBar.setBackgroundResource(R.drawable.common_title_bg);
        titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        ImageButton backButton = new ImageButton(this);
        backButton.setOnClickListener(new ActivityCloseListener(this));
        backButton.setBackgroundResource(R.drawable.common_back_btn);

        RelativeLayout.LayoutParams backButtonLayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonLayout.leftMargin = DisplayUtils.dip2px(this, 0.0f);
        backButton.setLayoutParams(backButtonLayout);
        titleBar.addView(backButton);

        TextView titleTextView = new TextView(this);
        titleTextView.setText(title);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(textSize);
        RelativeLayout.LayoutParams titleTextViewLayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

        titleTextView.setLayoutParams(titleTextViewLayout);
        titleBar.addView(titleTextView);

        rootLayout.addView(titleBar);

        ScrollView scrollView = new ScrollView(this);

        RelativeLayout.LayoutParams scrollViewLayout = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The scroll view finds the title bar through titleBarId, so that id must match the one
        // set on titleBar.
        scrollViewLayout.addRule(RelativeLayout.BELOW, titleBarId);

        scrollView.setLayoutParams(scrollViewLayout);

        RelativeLayout secondRootLayout = new RelativeLayout(this);

        secondRootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        secondRootLayout.setId(rootId + 1);

        headerParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                DisplayUtils.dip2px(this, 50.0f));
        headerLayout = new LinearLayout(this);
        headerLayout.setId(headerId);
        // 设置背景
        int background = R.color.widget_bg_normal;
        headerLayout.setBackgroundResource(background);
        // 设置布局参数
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // This top padding of 17 and the arrow margins of 30 below are raw pixels, not dp.
        headerLayout.setPadding(0, 17, 0, 0);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER);

        // 左边的箭头
        ImageView leftArrow = new ImageView(this);
        leftArrow.setOnClickListener(new UpdateClickListener(this));
        leftArrow.setImageDrawable(getResources().getDrawable(
                R.drawable.common_left_arrow));
        leftArrow.setBackgroundResource(R.drawable.common_button_bg);
        leftArrow.setPadding(DisplayUtils.dip2px(this, 10.0f),
                DisplayUtils.dip2px(this, 5.0f), DisplayUtils.dip2px(this, 10.0f),
                DisplayUtils.dip2px(this, 5.0f));
        // -2 is LayoutParams.WRAP_CONTENT.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-2, -2);
        ll.rightMargin = 30;
        leftArrow.setLayoutParams(ll);
        headerLayout.addView(leftArrow);

        monthLabel = new TextView(this);
        // 设置月的颜色
        monthLabel.setTextColor(Color.BLACK);
        int monthLabelTextSize = 20;

        monthLabel.setTextSize(monthLabelTextSize);
        LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        monthLabel.setLayoutParams(labelLayout);
        headerLayout.addView(monthLabel);

        ImageView rightArrow = new ImageView(this);
        rightArrow.setOnClickListener(new RefreshClickListener(this));
        rightArrow.setImageDrawable(getResources().getDrawable(
                R.drawable.common_right_arrow));
        rightArrow.setBackgroundResource(R.drawable.common_button_bg);
        rightArrow.setPadding(DisplayUtils.dip2px(this, 10.0f),
                DisplayUtils.dip2px(this, 5.0f), DisplayUtils.dip2px(this, 10.0f),
                DisplayUtils.dip2px(this, 5.0f));
        ll = new LinearLayout.LayoutParams(-2, -2);
        ll.leftMargin = 30;
        rightArrow.setLayoutParams(ll);
        headerLayout.addView(rightArrow);

        secondRootLayout.addView(headerLayout, headerParams);

        // 中间的星期布局
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.leftMargin = 10;
        layout.rightMargin = 10;

        GridView gridView = new GridView(this);
        gridView.setLayoutParams(layout);
        // There are seven columns, one per weekday.
        gridView.setNumColumns(7);
        // 设置文本内容居中显示
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        // 此属性可以设置水平间距
        int verticalSpacing = 1;
        int horizontalSpacing = 1;
        gridView.setVerticalSpacing(verticalSpacing);
        gridView.setHorizontalSpacing(horizontalSpacing);
        // 设置日历背景
        int calendarBackground = R.color.widget_bg_normal;
        gridView.setBackgroundResource(calendarBackground);
        Display display = getWindowManager().getDefaultDisplay();
        // 计算每个label的宽度
        int width = display.getWidth() / 7;
        // 计算左右两边的margin空间。
        int leftRightMargin = (display.getWidth() - (width * 7)) / 2;
        gridView.setPadding(leftRightMargin, 0, 0, 0);// 左边留出剩余空间的一半

        dayGrid = gridView;
        RelativeLayout.LayoutParams gridViewLayout = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // 按屏幕尺寸调整内边距
        if (screenWidth >= 960) {
            dayGrid.setPadding(-10, 5, -10, 0);
        } else {
            dayGrid.setPadding(0, 17, -5, 0);
        }

        dayGrid.setLayoutParams(gridViewLayout);

        dayGrid.setVerticalSpacing(0);
        dayGrid.setHorizontalSpacing(0);
        // The week header is added with its own fixed 40 dp height, directly below the month
        // header found through headerId.
        WeekHeaderAdapter weekAdapter = new WeekHeaderAdapter(this,
                this);
        dayGrid.setAdapter(weekAdapter);
        dayGrid.setId(gridId);

        RelativeLayout.LayoutParams dayLayout = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                DisplayUtils.dip2px(this, 40.0F));
        dayLayout.bottomMargin = 0;
        dayLayout.addRule(RelativeLayout.BELOW, headerId);
        secondRootLayout.addView(dayGrid, dayLayout);

        // 日历的布局
        calendarView = new MonthGridView(this);
        int backgroundResource = R.color.framelayout_background;
        calendarView.setBackgroundColor(getResources().getColor(
                backgroundResource));
        calendarView.setId(calendarId);
        RelativeLayout.LayoutParams calendarViewLayout;
        // The calendar is 378 px tall at 800 px wide. At 960 px it is (960 / 800) × 355 = 426.
        // Other widths scale 378, so 1080 px gives 510 after truncation to int.
        if (screenWidth == 800) {
            calendarViewLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, 378);
        } else if (screenWidth == 960) {
            calendarViewLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    (int) (((double) screenWidth / 800.0) * 355));
        } else {
            calendarViewLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    (int) (((double) screenWidth / 800.0) * 378));
        }
        // The negative top margin pulls the calendar up over the bottom of the week grid: 20 px
        // plus -8 top padding on wide screens, 15 px otherwise.
        if (screenWidth >= 960) {
            calendarViewLayout.topMargin = -20;
            calendarView.setPadding(0, -8, 0, 0);
        } else {
            calendarViewLayout.topMargin = -15;
        }
        calendarViewLayout.addRule(RelativeLayout.BELOW, gridId);
        secondRootLayout.addView(calendarView, calendarViewLayout);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, DisplayUtils.dip2px(this, 0.5F));
        layoutParams2.leftMargin = 10;
        layoutParams2.rightMargin = 10;

        layoutParams2.addRule(RelativeLayout.BELOW, calendarId);
        LinearLayout horizontalLayout = new LinearLayout(this);
        horizontalLayout.setId(dividerId);
        horizontalLayout.setBackgroundResource(R.color.common_gray_line);
        // The 0.5 dp divider starts hidden, since 8 is View.GONE.
        horizontalLayout.setVisibility(8);
        secondRootLayout.addView(horizontalLayout, layoutParams2);

        calendarRow = new LinearLayout(this);
        calendarRow.setId(rowId);

        RelativeLayout.LayoutParams downLayout;
        // The row is 144 px tall at 800 px wide and scales otherwise, so 1080 px gives 194.
        if (screenWidth == 800) {
            downLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, 144);
        } else {
            downLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    (int) (((double) screenWidth / 800.0) * 144));
        }

        downLayout.topMargin = 10;
        downLayout.addRule(RelativeLayout.BELOW, dividerId);
        secondRootLayout.addView(calendarRow, downLayout);

        scrollView.addView(secondRootLayout);

        rootLayout.addView(scrollView);
        setContentView(rootLayout);
        // Extras are read only after the layout exists, so the title text view can be updated from
        // them.
        this.extras = getIntent().getExtras();

        loaded = true;

        // Each string extra below replaces its field only when it is non-null and non-empty, so an
        // empty value keeps defaults such as notSelectableMsg.
        if (null != this.extras) {
            // 从值对列表中读取标题内容
            if ((this.extras.getString("title") != null)) {
                // 得到标题内容
                title = extras.getString("title");
                titleTextView.setText(title);
            }
            // 参数名
            if (extras.getString("gResultParam") != null
                    && extras.getString("gResultParam").length() > 0) {
                resultParam = extras.getString("gResultParam");
            }
            // 最小可选日期
            if (extras.getString("minDate") != null
                    && extras.getString("minDate").length() > 0) {
                minDate = extras.getString("minDate");
            }
            // 最大可选日期
            if (extras.getString("maxDate") != null
                    && extras.getString("maxDate").length() > 0) {
                maxDate = extras.getString("maxDate");
            }
            // 不可選提示語
            if (extras.getString("showMag") != null
                    && extras.getString("showMag").length() > 0) {
                notSelectableMsg = extras.getString("showMag");
            }
            if (extras.getString("line_no") != null
                    && extras.getString("line_no").length() > 0) {
                lineNo = extras.getString("line_no");
            }
            if (extras.getString("curDate") != null
                    && extras.getString("curDate").length() > 0) {
                curDate = extras.getString("curDate");
            }
            if (extras.getString("chooseStaCity") != null && extras.getString("chooseStaCity").length() > 0) {
                chooseStaCity = extras.getString("chooseStaCity");
            }
            // 线路图片
            if (extras.getString("line_img_url") != null
                    && extras.getString("line_img_url").length() > 0) {
                lineImgUrl = extras.getString("line_img_url");
            }
            // 线路类型
            if (extras.getString("line_type") != null
                    && extras.getString("line_type").length() > 0) {
                lineType = extras.getString("line_type");
            }
            // 得到上车站的ID
            if (extras.getString("station_id") != null
                    && extras.getString("station_id").length() > 0) {
                stationId = extras.getString("station_id");
            }
            // 得到上车站的名称
            if (extras.getString("station_name") != null
                    && extras.getString("station_name").length() > 0) {
                stationName = extras.getString("station_name");
            }
            // 是否有優惠券活動
            activityStatus = getIntent().getStringExtra("activityStatus");
            // 優惠券金額
            reducePrice = getIntent().getStringExtra("reducePrice");
            // 優惠券分享內容
            shareContent = getIntent().getStringExtra("shareContent");
            // 優惠券分享說明
            shareDesc = getIntent().getStringExtra("shareDesc");
            // 价格名称
            priceGroupName = getIntent().getStringExtra("priceGroupName");
            // 得到直通车信息集合
            groupStageList = (ArrayList) getIntent().getSerializableExtra(
                    "groupStageList");
        }
        // 给直通车的时间初始化
        if (this.extras != null
                && this.extras.getString("initDate") != null
                && this.extras.getString("initDate").length() > 0) {
            initDate = this.extras.getString("initDate");
            // Same fixed-position parsing as in refreshCalendar. Here it also sets month and year,
            // so the first screen shows initDate's month.
            int initYear = Integer.parseInt(initDate.substring(0, 4));
            int initMon = Integer.parseInt(initDate.substring(5, 7));
            int initDay = Integer.parseInt(initDate.substring(8, 10));
            month = initMon - 1;
            year = initYear;
            selectedCalendar.set(Calendar.MONTH, initMon - 1);
            selectedCalendar.set(Calendar.YEAR, initYear);
            selectedCalendar.set(Calendar.DATE, initDay);
        } else {
            // Without initDate, the calendar opens on the month and year in effect when the
            // activity was constructed.
            month = baseCalendar.get(Calendar.MONTH);
            year = baseCalendar.get(Calendar.YEAR);
        }
        // This must run last because it uses monthLabel, calendarRow and calendarView created
        // above and the month and year just set.
        refreshCalendar();
    }
}
