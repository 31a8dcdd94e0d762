/*
 * Gives layout resource ids constant names, covering dialogs, account and message screens, orders,
 * a web view, a download notification and history rows.
 */
package com.evravik.autotraffic.common;

public final class LayoutIds2 {
	public static final int loadingDialog = R.layout.dc_dialog;
	public static final int alertDialog = R.layout.huz_alert_dialog;
	public static final int selectDialog = R.layout.huz_select_dialog;
	public static final int selectDialogItem = R.layout.huz_select_dialog_item;
	public static final int selectDialogMultichoice = R.layout.huz_select_dialog_multichoice;
	public static final int activityAccount = R.layout.act_account;
	public static final int activityFindPassword = R.layout.act_find_password;
	public static final int login = R.layout.act_login;
	public static final int message_detail = R.layout.act_my_detail_message;
	public static final int my_message = R.layout.act_my_message;
	public static final int messageListItem = R.layout.act_my_message_item;
	public static final int my_info = R.layout.act_myinfo;
	public static final int my_order = R.layout.act_order_list;
	public static final int order_list_item = R.layout.act_order_list_item;
	public static final int register = R.layout.act_register;
	public static final int resetPassword = R.layout.act_reset_password;
	public static final int userAgreement = R.layout.act_useragreement;
	public static final int webViewLayout = R.layout.show_web_view;
	/**
	 * This holds the same id as downloadNotification, so either name inflates the same layout.
	 */
	public static final int notificationLayout = R.layout.version_down_notification;
	public static final int downloadNotification = R.layout.version_down_notification;
	public static final int e = R.layout.history_list_item;
}
