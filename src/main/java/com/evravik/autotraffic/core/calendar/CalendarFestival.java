/*
 * Two static maps, filled once when the class loads, turn a month and day into a festival name.
 * Each table entry's first four characters are the zero-padded "MMDD" key and the rest is the
 * name. key builds the same form from numbers, so lookups match the table. Lunar lookups test for
 * the year's last day before consulting the map.
 */
package com.evravik.autotraffic.core.calendar;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the festivals of a day: solar ones by Gregorian month and day, lunar ones by lunar month
 * and day. A day without a festival gives "".
 */
public final class CalendarFestival {

	private static final Map<String, String> SOLAR = new HashMap<String, String>();
	private static final Map<String, String> LUNAR = new HashMap<String, String>();

	static {
		// Each entry is split at index 4. A later entry with the same key would overwrite an
		// earlier one.
		String[] solar = { "0101元旦", "0214情人节", "0308妇女节", "0312植树节", "0401愚人节", "0501劳动节",
				"0504青年节", "0601儿童节", "0701建党节", "0801建军节", "0910教师节", "1001国庆节", "1225圣诞节" };
		String[] lunar = { "0101春节", "0115元宵节", "0505端午节", "0707七夕", "0715中元节", "0815中秋节",
				"0909重阳节", "1208腊八节", "1223小年" };
		for (String s : solar) {
			SOLAR.put(s.substring(0, 4), s.substring(4));
		}
		for (String s : lunar) {
			LUNAR.put(s.substring(0, 4), s.substring(4));
		}
	}

	private CalendarFestival() {
	}

	/**
	 * Month 3, day 8 gives "0308"; month 12, day 25 gives "1225", which is the form of the table
	 * keys.
	 */
	private static String key(int month, int day) {
		return String.format("%02d%02d", month, day);
	}

	public static String getSolarFestival(int month, int day) {
		String name = SOLAR.get(key(month, day));
		return name == null ? "" : name;
	}

	/**
	 * monthDays is ChineseCalendar.getSolarTerm(year, month): the length of the lunar month, so
	 * that its last day in the twelfth month gives 除夕.
	 */
	public static String getLunarFestival(int month, int day, String monthDays) {
		// The day is compared with monthDays as text. With monthDays "29", day 29 of month 12
		// gives 除夕 ahead of the map, and day 30 falls through to a lookup that finds nothing.
		if (month == 12 && String.valueOf(day).equals(monthDays)) {
			return "除夕";
		}
		String name = LUNAR.get(key(month, day));
		return name == null ? "" : name;
	}
}
