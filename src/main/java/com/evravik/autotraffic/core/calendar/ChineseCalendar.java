/*
 * Wraps one hutool ChineseDate built from the Calendar's instant, which the instance getters read.
 * getLunarDayName and getSolarTerm are static and work only from plain numbers. toString joins the
 * month name and the day name, for example "正月初一".
 */
package com.evravik.autotraffic.core.calendar;

import cn.hutool.core.date.ChineseDate;
import cn.hutool.core.date.chinese.LunarInfo;

import java.util.Calendar;

/**
 * The lunar (Chinese) date of a Gregorian day, from hutool's lunar tables (1900 to 2099).
 */
public final class ChineseCalendar {

	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	private final ChineseDate date;

	public ChineseCalendar(Calendar calendar) {
		date = new ChineseDate(calendar.getTime());
	}

	public int getLunarYear() {
		return date.getChineseYear();
	}

	/**
	 * 1 to 12; a leap month has the number of the month it repeats.
	 */
	public int getLunarMonth() {
		// hutool numbers a leap month one above the month it repeats
		return date.isLeapMonth() ? date.getMonth() - 1 : date.getMonth();
	}

	public int getLunarDay() {
		return date.getDay();
	}

	/**
	 * For example "正月", "闰四月", "腊月".
	 */
	public String getLunarMonthName() {
		return date.getChineseMonthName();
	}

	/**
	 * 1 gives "初一", 10 "初十", 20 "二十", 21 "廿一", 30 "三十".
	 */
	public static String getLunarDayName(int day) {
		// Day 20 is DIGITS[2] plus 十, giving 二十. Day 30 is DIGITS[3] plus 十, giving 三十.
		if (day == 20 || day == 30) {
			return DIGITS[day / 10] + "十";
		}
		// Day 15 is DAY_TENS[1] plus DIGITS[5], giving 十五. Day 10 is forced to index 0 because
		// 10/10 would give 十十. Days of 40 or more index past DAY_TENS and throw.
		return DAY_TENS[day == 10 ? 0 : day / 10] + DIGITS[day % 10];
	}

	/**
	 * What the lunar festival lookup needs besides month and day: the number of days of the given
	 * lunar month, which tells whether a day is the last of the twelfth month (除夕, the 29th or
	 * the 30th).
	 */
	public static String getSolarTerm(int lunarYear, int lunarMonth) {
		// The day count is returned as text because CalendarFestival.getLunarFestival compares it
		// with the day's text form.
		return String.valueOf(LunarInfo.monthDays(lunarYear, lunarMonth));
	}

	@Override
	public String toString() {
		return getLunarMonthName() + getLunarDayName(getLunarDay());
	}
}
