package com.evravik.autotraffic.common;

public final class LayoutIds2 {
	public static final int loadingDialog = R.layout.dc_dialog;
	public static final int alertDialog = R.layout.huz_alert_dialog;
	public static final int selectDialog = R.layout.huz_select_dialog;
	public static final int selectDialogItem = R.layout.huz_select_dialog_item;
	public static final int selectDialogMultichoice = R.layout.huz_select_dialog_multichoice;
}
