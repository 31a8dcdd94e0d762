/*
 * Maps each layout name to the int id Android uses to find that layout in the app's compiled
 * resources, for platform calls that take a layout id, such as Activity.setContentView or
 * LayoutInflater.inflate. The class holds only constants, with no methods and no changing state,
 * so no call order matters. Each field is a static final int set from a constant, so Java copies
 * its value into every class that reads it when that class is compiled. A number changed here
 * therefore reaches a reader only after that reader is recompiled as well.
 */
package com.evravik.wownew.travel;

/** Resource identifiers for layouts. */
public final class R$layout {
	/**
	 * Each id follows the Android resource id layout of package byte, type byte and 16-bit entry
	 * index. For act_about, 0x7f030000 splits into package 0x7f (the app's own resources), type
	 * 0x03 (shared by every field in this class) and entry 0. A value that does not match the
	 * compiled resource table makes a lookup resolve to another layout, or fail with
	 * Resources.NotFoundException.
	 */
	public static final int act_about = 0x7f030000;
	/**
	 * Entries here go up by one in the order listed. act_account is entry 1, act_addr_map is entry
	 * 2, and so on down the file.
	 */
	public static final int act_account = 0x7f030001;
	public static final int act_addr_map = 0x7f030002;
	public static final int act_apply_refund = 0x7f030003;
	public static final int act_apply_refund_item = 0x7f030004;
	public static final int act_armap = 0x7f030005;
	public static final int act_attention_us = 0x7f030006;
	public static final int act_book_agreement = 0x7f030007;
	public static final int act_car_station_list = 0x7f030008;
	public static final int act_car_station_list_item = 0x7f030009;
	public static final int act_create_order = 0x7f03000a;
	public static final int act_diy_line_detail = 0x7f03000b;
	public static final int act_diy_scenic_list_item = 0x7f03000c;
	public static final int act_diy_tour_list = 0x7f03000d;
	public static final int act_diy_tour_list_item = 0x7f03000e;
	public static final int act_feedback = 0x7f03000f;
	public static final int act_find_password = 0x7f030010;
	public static final int act_guide = 0x7f030011;
	public static final int act_help = 0x7f030012;
	public static final int act_help_item = 0x7f030013;
	public static final int act_line_activity_detail = 0x7f030014;
	public static final int act_line_comment = 0x7f030015;
	public static final int act_line_comment_item = 0x7f030016;
	public static final int act_line_detail = 0x7f030017;
	/**
	 * act_line_detail (entry 0x17) and act_line_detail2 (entry 0x18) are separate ids, so swapping
	 * the two names in a caller inflates a different layout.
	 */
	public static final int act_line_detail2 = 0x7f030018;
	public static final int act_login = 0x7f030019;
	public static final int act_main = 0x7f03001a;
	public static final int act_more = 0x7f03001b;
	public static final int act_my_balance = 0x7f03001c;
	public static final int act_my_balance_item = 0x7f03001d;
	public static final int act_my_collect_list = 0x7f03001e;
	public static final int act_my_collect_list_item = 0x7f03001f;
	public static final int act_my_detail_message = 0x7f030020;
	public static final int act_my_message = 0x7f030021;
	public static final int act_my_message_item = 0x7f030022;
	public static final int act_my_no_use_ticket_detail = 0x7f030023;
	public static final int act_my_no_use_ticket_list = 0x7f030024;
	public static final int act_my_no_use_ticket_list_item = 0x7f030025;
	public static final int act_myinfo = 0x7f030026;
	public static final int act_near_line_detail = 0x7f030027;
	public static final int act_near_tour_list_item = 0x7f030028;
	public static final int act_order_detail_ticketnos_list_item = 0x7f030029;
	public static final int act_order_list = 0x7f03002a;
	public static final int act_order_list_item = 0x7f03002b;
	public static final int act_order_list_item_orderlist = 0x7f03002c;
	public static final int act_order_pay = 0x7f03002d;
	public static final int act_orderdetail = 0x7f03002e;
	public static final int act_pay_create_choose_ticket = 0x7f03002f;
	public static final int act_pay_fail = 0x7f030030;
	public static final int act_pay_order_card = 0x7f030031;
	public static final int act_pay_order_card_item = 0x7f030032;
	public static final int act_pay_success = 0x7f030033;
	public static final int act_play_vedio = 0x7f030034;
	public static final int act_register = 0x7f030035;
	public static final int act_reset_password = 0x7f030036;
	public static final int act_scenic_book_order = 0x7f030037;
	public static final int act_scenic_create_order = 0x7f030038;
	public static final int act_scenic_create_order_item = 0x7f030039;
	/**
	 * act_scenic_create_order_item (0x39) and act_scenic_create_order_item2 (0x3a) also name two
	 * distinct layouts.
	 */
	public static final int act_scenic_create_order_item2 = 0x7f03003a;
	public static final int act_scenic_line_detail = 0x7f03003b;
	public static final int act_scenic_show = 0x7f03003c;
	public static final int act_second_filter_line_item = 0x7f03003d;
	public static final int act_station_mapview = 0x7f03003e;
	public static final int act_switch_city = 0x7f03003f;
	public static final int act_switch_line_item = 0x7f030040;
	public static final int act_switch_station = 0x7f030041;
	public static final int act_switch_station_item_zsql = 0x7f030042;
	public static final int act_ticketdetail = 0x7f030043;
	public static final int act_travel_main = 0x7f030044;
	public static final int act_travel_near = 0x7f030045;
	public static final int act_travel_scenic = 0x7f030046;
	public static final int act_user_comment = 0x7f030047;
	public static final int act_useragreement = 0x7f030048;
	public static final int act_welcome = 0x7f030049;
	/**
	 * The index keeps rising in name order when the act_ prefix ends. bus_footer is 0x4a, which is
	 * 74 and one past act_welcome at 0x49.
	 */
	public static final int bus_footer = 0x7f03004a;
	public static final int bus_result_header = 0x7f03004b;
	public static final int common_header = 0x7f03004c;
	public static final int date_list_item = 0x7f03004d;
	public static final int dc_dialog = 0x7f03004e;
	public static final int dialog_filter = 0x7f03004f;
	public static final int dialog_list_item = 0x7f030050;
	public static final int fragment_layout = 0x7f030051;
	public static final int history_list_item = 0x7f030052;
	public static final int history_view = 0x7f030053;
	public static final int huz_alert_dialog = 0x7f030054;
	public static final int huz_select_dialog = 0x7f030055;
	public static final int huz_select_dialog_item = 0x7f030056;
	public static final int huz_select_dialog_multichoice = 0x7f030057;
	public static final int huz_select_dialog_singlechoice = 0x7f030058;
	/**
	 * The field name is spelled as it stands, and code that reads this id must use exactly this
	 * spelling, because the name is the only link to the value.
	 */
	public static final int jpush_customer_notitfication = 0x7f030059;
	public static final int list_loading_more_footer = 0x7f03005a;
	/**
	 * The five mm_alert_dialog_menu entries take the adjacent indices 0x5b through 0x5f.
	 */
	public static final int mm_alert_dialog_menu_layout = 0x7f03005b;
	public static final int mm_alert_dialog_menu_list_layout = 0x7f03005c;
	public static final int mm_alert_dialog_menu_list_layout_cancel = 0x7f03005d;
	public static final int mm_alert_dialog_menu_list_layout_special = 0x7f03005e;
	public static final int mm_alert_dialog_menu_list_layout_title = 0x7f03005f;
	public static final int popup_select_station = 0x7f030060;
	public static final int pull_to_refresh_head = 0x7f030061;
	public static final int pulldown_footer = 0x7f030062;
	public static final int pulldown_header = 0x7f030063;
	public static final int scenic_addr_popview = 0x7f030064;
	public static final int sel_place_list_item = 0x7f030065;
	/**
	 * show_web_view (0x66) and show_web_view1 (0x67) are two different layouts.
	 */
	public static final int show_web_view = 0x7f030066;
	public static final int show_web_view1 = 0x7f030067;
	public static final int spinner_style = 0x7f030068;
	public static final int start_date_lay = 0x7f030069;
	public static final int switch_city_item = 0x7f03006a;
	public static final int switch_city_letter = 0x7f03006b;
	public static final int switchcity_letter_selected = 0x7f03006c;
	public static final int text_view_list_item = 0x7f03006d;
	/**
	 * The umeng_socialize_ entries fill the 19 indices from 0x6e through 0x80 without a gap.
	 */
	public static final int umeng_socialize_at_item = 0x7f03006e;
	public static final int umeng_socialize_at_overlay = 0x7f03006f;
	public static final int umeng_socialize_at_view = 0x7f030070;
	public static final int umeng_socialize_base_alert_dialog = 0x7f030071;
	public static final int umeng_socialize_base_alert_dialog_button = 0x7f030072;
	public static final int umeng_socialize_bind_select_dialog = 0x7f030073;
	public static final int umeng_socialize_comment_more = 0x7f030074;
	public static final int umeng_socialize_comment_view = 0x7f030075;
	public static final int umeng_socialize_composer_header = 0x7f030076;
	public static final int umeng_socialize_failed_load_page = 0x7f030077;
	public static final int umeng_socialize_full_alert_dialog = 0x7f030078;
	public static final int umeng_socialize_full_alert_dialog_item = 0x7f030079;
	public static final int umeng_socialize_full_curtain = 0x7f03007a;
	public static final int umeng_socialize_oauth_dialog = 0x7f03007b;
	public static final int umeng_socialize_post_comment = 0x7f03007c;
	public static final int umeng_socialize_post_share = 0x7f03007d;
	public static final int umeng_socialize_pull_to_refresh_header = 0x7f03007e;
	public static final int umeng_socialize_simple_spinner_item = 0x7f03007f;
	public static final int umeng_socialize_titile_bar = 0x7f030080;
	/**
	 * This last entry has index 0x81, which is 129, so the 130 fields cover indices 0 to 129 with
	 * none skipped.
	 */
	public static final int version_down_notification = 0x7f030081;
}
