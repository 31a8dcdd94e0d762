/*
 * Gives drawable resource ids constant names: four numbered loading frames, popup backgrounds for
 * full, top, center and bottom, and the divider, back button, title bar, cell, month arrow and
 * date images.
 */
package com.evravik.autotraffic.common;

public final class DrawableRes {
	public static final int loadingFrame1 = R.drawable.dc_dialog_loading1;
	public static final int loadingFrame2 = R.drawable.dc_dialog_loading2;
	public static final int loadingFrame3 = R.drawable.dc_dialog_loading3;
	public static final int loadingFrame4 = R.drawable.dc_dialog_loading4;
	public static final int dialogFull = R.drawable.huz_popup_full;
	public static final int dialogTop = R.drawable.huz_popup_top;
	public static final int dialogCenter = R.drawable.huz_popup_center;
	public static final int dialogBottom = R.drawable.huz_popup_bottom;
	public static final int list_divider = R.drawable.main_line;
	public static final int backButton = R.drawable.btn_bg_return;
	public static final int titleBarBackground = R.drawable.topbg;
	public static final int cellBackground = R.drawable.btn_bg_calendar;
	public static final int prevIcon = R.drawable.icon_month_pre;
	public static final int nextIcon = R.drawable.icon_month_next;
	public static final int dateIcon = R.drawable.dian;
}
