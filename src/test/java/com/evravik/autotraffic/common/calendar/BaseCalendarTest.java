/*
 * Opens the lunar date picker with a title, a minDate-to-maxDate range and an initial date, then
 * reads the views it builds by their numeric ids and clicks day cells. A day outside the range is
 * refused with a toast. A day inside it finishes the screen with result code 1 and a date extra,
 * and with a gResultParam key the day is also stored in the app info under that key plus _DATE.
 * Every test uses the same range, so each grid position stands for a fixed day.
 */
package com.evravik.autotraffic.common.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The lunar date picker: its title, its day cells and festival list, its bounds and its result.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseCalendarTest {

    private static BaseCalendar open(String resultKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseCalendar.class)
                .putExtra("title", "出发日期").putExtra("minDate", "2024-02-05").putExtra("maxDate", "2024-02-20")
                .putExtra("initDate", "2024-02-10").putExtra("gResultParam", resultKey);
        return Robolectric.buildActivity(BaseCalendar.class, intent).setup().get();
    }

    /**
     * The bars hold their texts as TextView children; child 1 is the middle text read by the
     * tests.
     */
    private static String text(View group, int child) {
        return ((TextView) ((ViewGroup) group).getChildAt(child)).getText().toString();
    }

    /** The cell of the grid's position (the grid starts on Sunday 2024-01-28). */
    private static View cell(BaseCalendar calendar, int position) {
        GridView grid = (GridView) calendar.findViewById(55);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void showsTheMonthWithLunarDaysAndReturnsADayWithinTheBounds() {
        BaseCalendar calendar = open(null);
        assertEquals("出发日期", text(calendar.findViewById(99), 1));
        assertEquals("2024年2月", text(calendar.findViewById(77), 1));
        // Position 13 is 13 days after the grid's first Sunday, the 10th, which is both the
        // initial day and the lunar new year, so its lower text is the festival name rather than a
        // lunar day.
        View newYear = cell(calendar, 13);
        assertEquals("10", text(newYear, 0));
        assertEquals("春节", text(newYear, 1));
        // Position 14, the 11th, shows a plain lunar day.
        assertEquals("初二", text(cell(calendar, 14), 1));
        ViewGroup festivals = (ViewGroup) calendar.findViewById(22);
        assertEquals("腊月三十    除夕", text(festivals, 1));

        // Position 4 is the 1st, before minDate, so it is refused and the screen stays open.
        cell(calendar, 4).performClick();
        assertEquals("当前日期不可选，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());
        newYear.performClick();
        assertTrue(calendar.isFinishing());
        // The result code is 1, and the date carries its weekday.
        assertEquals(1, shadowOf(calendar).getResultCode());
        assertEquals("2024-02-10 星期六", shadowOf(calendar).getResultIntent().getStringExtra("date"));
    }

    @Test
    public void theMonthButtonsAndAResultKey() {
        BaseCalendar calendar = open("start");
        ViewGroup monthBar = (ViewGroup) calendar.findViewById(77);
        // Child 2 of the month bar moves to the next month and rebuilds the grid, so positions now
        // count from that month's first grid cell.
        monthBar.getChildAt(2).performClick();
        assertEquals("2024年3月", text(monthBar, 1));
        // In the March grid, position 5 is the 1st, past maxDate, so the click is refused.
        cell(calendar, 5).performClick();
        assertFalse(calendar.isFinishing());
        monthBar.getChildAt(0).performClick();
        assertEquals("2024年2月", text(monthBar, 1));
        // Back in February, position 8 is the 5th, minDate itself, which is accepted, so the lower
        // bound is inclusive.
        cell(calendar, 8).performClick();
        assertTrue(calendar.isFinishing());
        // With gResultParam start, the day is saved under start_DATE.
        assertEquals("2024-02-05 星期一", UserApp.getInstance().getAppInfo("start_DATE"));
    }
}
