/*
 * Gives colour resource ids role names; for example, todayBackground reads ToDayText and
 * selectedText reads Text.
 */
package com.evravik.autotraffic.common;

public final class ThemeRes {
	public static final int background = R.color.calendar_background;
	public static final int surface = R.color.white;
	public static final int divider = R.color.divider;
	public static final int selectedBackground = R.color.selection;
	public static final int todayBackground = R.color.ToDayText;
	public static final int selectedText = R.color.Text;
	public static final int mutedText = R.color.noMonth;
}
