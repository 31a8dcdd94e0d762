/*
 * Builds ChineseCalendar objects from Gregorian days and checks the lunar year, month, day and
 * printed name, including a leap month and the first day the class handles. It also checks the
 * lunar festival found from the month, the day and the solar term, New Year's Eve in a twelfth
 * month of 29 or 30 days, the lunar day names, and one solar festival.
 */
package com.evravik.autotraffic.core.calendar;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The lunar date and the festivals of a Gregorian day.
 */
public class ChineseCalendarTest {

    /**
     * Takes a one-based month and turns it into GregorianCalendar's zero-based month, so a month
     * argument of 2 builds a February day.
     */
    private static ChineseCalendar lunar(int year, int month, int day) {
        return new ChineseCalendar(new GregorianCalendar(year, month - 1, day));
    }

    /**
     * Looks up the festival from the lunar month and day together with the solar term of that
     * lunar year and month; an empty string means the day has no festival.
     */
    private static String lunarFestival(ChineseCalendar c) {
        return CalendarFestival.getLunarFestival(c.getLunarMonth(), c.getLunarDay(),
                ChineseCalendar.getSolarTerm(c.getLunarYear(), c.getLunarMonth()));
    }

    @Test
    public void gregorianDaysGiveTheirLunarDates() {
        ChineseCalendar newYear = lunar(2024, 2, 10);
        assertEquals(2024, newYear.getLunarYear());
        assertEquals("正月初一", newYear.toString());
        assertEquals("春节", lunarFestival(newYear));

        // A day in a leap month reports the number of the month it repeats, here 4, and only
        // toString adds the leap prefix; a month later the regular fifth month prints without it.
        ChineseCalendar leap = lunar(2020, 5, 23);
        assertEquals(4, leap.getLunarMonth());
        assertEquals(1, leap.getLunarDay());
        assertEquals("闰四月初一", leap.toString());
        assertEquals("五月初一", lunar(2020, 6, 21).toString());

        ChineseCalendar midAutumn = lunar(2024, 9, 17);
        assertEquals("八月十五", midAutumn.toString());
        assertEquals("中秋节", lunarFestival(midAutumn));
        assertEquals("正月初一", lunar(1900, 1, 31).toString());
    }

    @Test
    public void newYearsEveIsTheLastDayOfTheTwelfthMonthWhetherItHas29Or30Days() {
        ChineseCalendar eve2024 = lunar(2024, 2, 9);
        assertEquals("腊月三十", eve2024.toString());
        assertEquals("除夕", lunarFestival(eve2024));
        // Here the twelfth month has only 29 days, so the eve falls on day 29, and the lunar year
        // is still the previous one.
        ChineseCalendar eve2025 = lunar(2025, 1, 28);
        assertEquals(2024, eve2025.getLunarYear());
        assertEquals("腊月廿九", eve2025.toString());
        assertEquals("除夕", lunarFestival(eve2025));
        // The day before that eve gets no festival, so the eve is found as the month's last day
        // and not by a fixed day number.
        assertEquals("", lunarFestival(lunar(2025, 1, 27)));
    }

    @Test
    public void dayNamesAndSolarFestivals() {
        // The tenth and twentieth days have their own forms, and days from 21 onward use a
        // different tens prefix than day 20.
        assertEquals("初十", ChineseCalendar.getLunarDayName(10));
        assertEquals("十五", ChineseCalendar.getLunarDayName(15));
        assertEquals("二十", ChineseCalendar.getLunarDayName(20));
        assertEquals("廿一", ChineseCalendar.getLunarDayName(21));
        assertEquals("国庆节", CalendarFestival.getSolarFestival(10, 1));
        assertEquals("", CalendarFestival.getSolarFestival(10, 2));
    }
}
