/*
 * Gives each style or theme name an int id with type byte 0x08, for Android calls that take a
 * style resource id, such as a Dialog theme argument. There are constants only, and they are
 * inlined into readers at compile time.
 */
package com.evravik.wownew.travel;

/** Resource identifiers for styles. */
public final class R$style {
	/**
	 * The 27 fields use entry indices 0x00 through 0x1a. MMButton is 0x7f080000, entry 0, while
	 * the listed order is by name, so DCDialogStyle at 0x18 comes first.
	 */
	public static final int DCDialogStyle = 0x7f080018;
	public static final int DialogWindowTitle = 0x7f08000d;
	public static final int LargeRatingBar = 0x7f08001a;
	public static final int MMButton = 0x7f080000;
	public static final int MMDataSheetAnimation = 0x7f080003;
	public static final int MMLineActionButton = 0x7f080002;
	public static final int MMLineButton = 0x7f080001;
	public static final int MMTheme_DataSheet = 0x7f080004;
	public static final int MyCheckBox = 0x7f080007;
	public static final int MyDialog = 0x7f080006;
	public static final int MyTheme_NoTitleBar_CustomBackground = 0x7f080005;
	public static final int My_Theme_Dialog_Alert = 0x7f08000c;
	public static final int SmallRatingBar = 0x7f080019;
	public static final int StationAnimation = 0x7f080009;
	/**
	 * Theme_UMDefault (0x17) and Theme_UMDialog (0x16) are two distinct themes.
	 */
	public static final int Theme_UMDefault = 0x7f080017;
	public static final int Theme_UMDialog = 0x7f080016;
	public static final int activityAnim = 0x7f08000b;
	public static final int activitySwitch = 0x7f08000a;
	public static final int dialog = 0x7f080008;
	public static final int umeng_socialize_action_bar_item_im = 0x7f080010;
	public static final int umeng_socialize_action_bar_item_tv = 0x7f080011;
	public static final int umeng_socialize_action_bar_itemlayout = 0x7f08000f;
	public static final int umeng_socialize_dialog_anim_fade = 0x7f080015;
	public static final int umeng_socialize_dialog_animations = 0x7f080014;
	public static final int umeng_socialize_popup_dialog = 0x7f080013;
	public static final int umeng_socialize_popup_dialog_anim = 0x7f080012;
	/**
	 * widget_listview is entry 0x0e, which falls in the middle of the range even though it is
	 * listed last.
	 */
	public static final int widget_listview = 0x7f08000e;
}
