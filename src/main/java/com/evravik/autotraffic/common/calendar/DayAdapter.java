/*
 * Supplies the 42 cells, six weeks, of the month grid. The constructor backs up from day 1 to the
 * preceding Sunday and collects 42 consecutive Dates. getView builds a new cell each time, with
 * the day number, a lunar caption and a highlight for the selected day or today. Only cells in the
 * shown month get a click listener; the others are blanked. The activity must be a BaseCalendar,
 * because getView and DayClickListener cast it.
 */
package com.evravik.autotraffic.common.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.DrawableRes;
import com.evravik.autotraffic.common.ThemeRes;
import com.evravik.autotraffic.core.calendar.CalendarFestival;
import com.evravik.autotraffic.core.calendar.ChineseCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class DayAdapter extends BaseAdapter {

	Activity activity;
	Resources resources;

	/**
	 * The constructor replaces this with the caller's Calendar, and generateDays then moves that
	 * same object.
	 */
	private Calendar monthCalendar = Calendar.getInstance();
	/**
	 * Captured once at construction, so the "today" highlight does not follow the clock across
	 * midnight.
	 */
	private Calendar today = Calendar.getInstance();

	ArrayList days;
	/**
	 * The month index of the shown month, used to tell in-month cells from leading and trailing
	 * ones.
	 */
	private int displayMonth = 0;

	public DayAdapter(Activity ctx, Calendar monthCalendar) {
		this.monthCalendar = monthCalendar;
		this.activity = ctx;
		resources = this.activity.getResources();
		days = generateDays();
	}

	/**
	 * Compares only the year, month and day fields, so different times on the same day match.
	 */
	private static Boolean isSameDay(Date day1, Date day2) {
		if (day1.getYear() == day2.getYear()
				&& day1.getMonth() == day2.getMonth()
				&& day1.getDate() == day2.getDate()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * DAY_OF_WEEK is 1 for Sunday. If day 1 falls on a Wednesday (4), the calendar steps back 3
	 * days to Sunday; if it is already Sunday, nothing changes. At most 6 leading days plus 31 is
	 * 37, so 42 cells always cover the month.
	 */
	private ArrayList generateDays() {
		monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayMonth = monthCalendar.get(Calendar.MONTH);

		int weekDayNumber = monthCalendar.get(Calendar.DAY_OF_WEEK);
		if (weekDayNumber != 1) {
			weekDayNumber--;
			monthCalendar.add(Calendar.DAY_OF_MONTH, (-(weekDayNumber)));
		}

		ArrayList mList = new ArrayList();
		for (int i = 1; i <= 42; i++) {
			// getTime yields a new Date each time, so every entry keeps its own day even though
			// the calendar keeps moving.
			mList.add(monthCalendar.getTime());
			monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return mList;
	}

	@Override
	public final int getCount() {
		return days.size();
	}

	@Override
	public final Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused; every call builds a new cell.
		LinearLayout containerLayout = new LinearLayout(activity);

		containerLayout.setId(5000 + position);
		LinearLayout layoutView = new LinearLayout(activity);
		layoutView.setOrientation(LinearLayout.HORIZONTAL);
		containerLayout.setGravity(Gravity.CENTER);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		containerLayout.setBackgroundColor(resources
				.getColor(ThemeRes.background));

		Date currentDate = (Date) getItem(position);
		Calendar currentDateCalendar = Calendar.getInstance();
		currentDateCalendar.setTime(currentDate);
		
		// Holds the month index, not the day, for the in-month test below.
		int date = currentDateCalendar.get(Calendar.MONTH);

		containerLayout.setBackgroundResource(DrawableRes.cellBackground);

		TextView lunarTextView = new TextView(activity);
		lunarTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		lunarTextView.setTextSize(12);
		ChineseCalendar chineseCalendar = new ChineseCalendar(
				currentDateCalendar);
		// Later setText calls win: the lunar day name, then the lunar month name on lunar day 1,
		// then a solar festival, then a lunar festival.
		lunarTextView.setText(ChineseCalendar.getLunarDayName(chineseCalendar.getLunarDay()));
		if (chineseCalendar.getLunarDay() == 1) {
			lunarTextView.setText(chineseCalendar.getLunarMonthName());
		}

		String hasFestival = CalendarFestival.getSolarFestival(
				currentDateCalendar.get(Calendar.MONTH) + 1,
				currentDateCalendar.get(Calendar.DATE));
		if (!"".equals(hasFestival)) {
			lunarTextView.setText(hasFestival);
		}

		String solarTerm = ChineseCalendar.getSolarTerm(
				chineseCalendar.getLunarYear(), chineseCalendar.getLunarMonth());
		String lunarFest = CalendarFestival.getLunarFestival(
				chineseCalendar.getLunarMonth(), chineseCalendar.getLunarDay(),
				solarTerm);
		if (!"".equals(lunarFest)) {
			lunarTextView.setText(lunarFest);
		}

		// The selected-day colour takes precedence over the today colour when both apply.
		if (isSameDay(
				((BaseCalendar) activity).selectedCalendar.getTime(),
				currentDate)) {
			containerLayout.setBackgroundColor(resources
					.getColor(ThemeRes.selectedBackground));
		} else if (isSameDay(today.getTime(), currentDate)) {
			containerLayout.setBackgroundColor(resources
					.getColor(ThemeRes.todayBackground));
		}

		TextView dayTextView = new TextView(activity);
		dayTextView.getPaint().setFakeBoldText(true);
		dayTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		dayTextView.setText(String.valueOf(currentDate.getDate()));
		dayTextView.setTextSize(18);
		dayTextView.setId(position + 500);

		LinearLayout.LayoutParams dayTextViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		containerLayout.addView(dayTextView, dayTextViewLayoutParams);
		containerLayout.addView(lunarTextView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Cells from neighbouring months lose their text, get the surface background and no
		// listener, so they show as blank and cannot be tapped.
		if (date == displayMonth) {
			lunarTextView.setTextColor(Color.GRAY);
			dayTextView.setTextColor(resources
					.getColor(ThemeRes.selectedText));
			containerLayout.setOnClickListener(new DayClickListener(this));
		} else {
			dayTextView.setTextColor(resources
					.getColor(ThemeRes.mutedText));
			lunarTextView.setTextColor(resources
					.getColor(ThemeRes.mutedText));
			dayTextView.setText("");
			lunarTextView.setText("");
			containerLayout.setBackgroundResource(ThemeRes.surface);
		}
		// DayClickListener reads this Date back from the tag.
		containerLayout.setTag(currentDate);

		return containerLayout;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
