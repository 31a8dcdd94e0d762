/*
 * Holds the integer resource identifiers for drawable assets, one public static final int per
 * drawable name. Other code refers to an image or shape through one of these compile-time
 * constants instead of a string and hands it to Android calls that take a drawable resource ID.
 * There are no methods and no mutable state. Each value packs a package byte, a type byte and a
 * 16-bit entry index. The platform resolves that number against the app's packaged resource table
 * at run time, so a value that drifts from the table points the name at another drawable or at
 * nothing.
 */
package com.evravik.wownew.travel;

/**
 * Being final, the class cannot be subclassed, and with only static members reading a field needs
 * no instance, so it serves purely as a namespace for the constants below.
 */
public final class R$drawable {
	/**
	 * Each value reads as 0xPPTTEEEE. Here 0x7f is the package byte, 0x02 is the type byte shared
	 * by every field in this class, and 0x0000 is the entry index, so about_us is the first entry
	 * of this type.
	 */
	public static final int about_us = 0x7f020000;
	public static final int account = 0x7f020001;
	/**
	 * Names in this run are ordered by byte value, and the digit '2' (0x32) sorts before the
	 * underscore (0x5f). That is why account2 precedes account_left_money_img and takes the lower
	 * entry index 0x0002.
	 */
	public static final int account2 = 0x7f020002;
	public static final int account_left_money_img = 0x7f020003;
	public static final int accout_share = 0x7f020004;
	public static final int accout_share2 = 0x7f020005;
	public static final int ad_background = 0x7f020006;
	/**
	 * Each field is a static final int initialized with a constant expression, so javac copies the
	 * number into every class that reads it. Changing a value here without recompiling those
	 * classes leaves them using the old number.
	 */
	public static final int add = 0x7f020007;
	public static final int add2 = 0x7f020008;
	public static final int advice = 0x7f020009;
	public static final int advice2 = 0x7f02000a;
	public static final int alipay_info = 0x7f02000b;
	public static final int alipay_infoicon = 0x7f02000c;
	/**
	 * Worked example: 0x7f02000d splits into package 0x7f, type 0x02 and entry 0x000d, which is
	 * 13. arrow sits thirteen lines below about_us, so in this run the entry index tracks the
	 * field's position in the sorted list.
	 */
	public static final int arrow = 0x7f02000d;
	public static final int arrow01 = 0x7f02000e;
	public static final int arrow_down = 0x7f02000f;
	public static final int arrow_right = 0x7f020010;
	public static final int arrow_up = 0x7f020011;
	public static final int back_money_img = 0x7f020012;
	public static final int balance_bg = 0x7f020013;
	public static final int balance_title_cut_line = 0x7f020014;
	/**
	 * Each name must be a legal Java identifier, so only letters, digits and underscores appear,
	 * and the names here follow the lowercase-with-underscores form used for resource file names.
	 */
	public static final int bg_blue_rectangle_stroke = 0x7f020015;
	public static final int bg_buttom = 0x7f020016;
	public static final int bg_line_detail_characteristic_item = 0x7f020017;
	public static final int bg_line_detail_cost_item = 0x7f020018;
	public static final int bg_line_detail_notice_item = 0x7f020019;
	public static final int bg_line_detail_travel_item = 0x7f02001a;
	public static final int bg_main_local_item = 0x7f02001b;
	public static final int bg_main_near_item = 0x7f02001c;
	public static final int bg_main_self_item = 0x7f02001d;
	public static final int bg_more_item = 0x7f02001e;
	public static final int bg_more_item2 = 0x7f02001f;
	public static final int bg_remind = 0x7f020020;
	public static final int bg_table_top = 0x7f020021;
	public static final int bg_white_rectangle_stroke = 0x7f020022;
	public static final int big_stars = 0x7f020023;
	public static final int big_stars2 = 0x7f020024;
	/**
	 * These three share a stem and differ only in a trailing digit. Their values 0x7f020025 to
	 * 0x7f020027 are adjacent only because of the sort order, so code should refer to each by name
	 * rather than by an offset from the first. A name inserted into the sort between them would
	 * move the later numbers.
	 */
	public static final int biz_ad_new_version1_img0 = 0x7f020025;
	public static final int biz_ad_new_version1_img1 = 0x7f020026;
	public static final int biz_ad_new_version1_img2 = 0x7f020027;
	public static final int biz_ad_show_new_version_btn_normal = 0x7f020028;
	public static final int biz_ad_show_new_version_btn_pressed = 0x7f020029;
	public static final int book = 0x7f02002a;
	public static final int book2 = 0x7f02002b;
	public static final int book3 = 0x7f02002c;
	public static final int book_order_bottom = 0x7f02002d;
	public static final int book_order_middle = 0x7f02002e;
	public static final int book_order_top = 0x7f02002f;
	public static final int booknotice = 0x7f020030;
	/**
	 * Short names such as btm_a and btm_b are kept exactly as declared. A Java reference to a
	 * misspelled field fails to compile rather than falling back to another drawable.
	 */
	public static final int btm_a = 0x7f020031;
	public static final int btm_b = 0x7f020032;
	public static final int btn_add = 0x7f020033;
	public static final int btn_bg_ac_share = 0x7f020034;
	public static final int btn_bg_blue = 0x7f020035;
	public static final int btn_bg_calendar = 0x7f020036;
	public static final int btn_bg_cancel = 0x7f020037;
	public static final int btn_bg_filter = 0x7f020038;
	public static final int btn_bg_help = 0x7f020039;
	public static final int btn_bg_logout = 0x7f02003a;
	public static final int btn_bg_refresh = 0x7f02003b;
	public static final int btn_bg_return = 0x7f02003c;
	public static final int btn_bg_sta_map = 0x7f02003d;
	public static final int btn_bg_sta_map_to_list = 0x7f02003e;
	public static final int btn_bg_sure_share = 0x7f02003f;
	public static final int btn_bg_white = 0x7f020040;
	public static final int btn_checkbox01 = 0x7f020041;
	public static final int btn_checkbox02 = 0x7f020042;
	public static final int btn_checkbox02_unclick = 0x7f020043;
	public static final int btn_collection = 0x7f020044;
	public static final int btn_date_text = 0x7f020045;
	public static final int btn_del = 0x7f020046;
	public static final int btn_header_back = 0x7f020047;
	public static final int btn_header_back2 = 0x7f020048;
	public static final int btn_header_refresh = 0x7f020049;
	public static final int btn_header_refresh2 = 0x7f02004a;
	public static final int btn_header_station = 0x7f02004b;
	public static final int btn_headtita = 0x7f02004c;
	public static final int btn_headtita2 = 0x7f02004d;
	public static final int btn_help = 0x7f02004e;
	public static final int btn_help2 = 0x7f02004f;
	public static final int btn_minus = 0x7f020050;
	public static final int btn_radio_off = 0x7f020051;
	public static final int btn_radio_on = 0x7f020052;
	public static final int btn_selector = 0x7f020053;
	public static final int btn_share = 0x7f020054;
	public static final int btn_share_check = 0x7f020055;
	public static final int btn_short = 0x7f020056;
	public static final int btn_short2 = 0x7f020057;
	public static final int btn_weixin_check = 0x7f020058;
	public static final int bus_button = 0x7f020059;
	public static final int button_image = 0x7f02005a;
	public static final int button_image2 = 0x7f02005b;
	/**
	 * As constant expressions, these values may appear as case labels in a switch over a resource
	 * ID. Two fields holding equal values would make such a switch fail to compile if both were
	 * used as labels.
	 */
	public static final int cancel = 0x7f02005c;
	public static final int cancel2 = 0x7f02005d;
	public static final int checkbox_selector = 0x7f02005e;
	public static final int city_down = 0x7f02005f;
	public static final int citybg_hover = 0x7f020060;
	public static final int collection = 0x7f020061;
	public static final int collection2 = 0x7f020062;
	public static final int collection_image = 0x7f020063;
	public static final int column = 0x7f020064;
	public static final int column_bg = 0x7f020065;
	public static final int column_small_icon = 0x7f020066;
	public static final int comment_bg = 0x7f020067;
	public static final int comment_buy_bg = 0x7f020068;
	public static final int comment_smile = 0x7f020069;
	public static final int commnet_line = 0x7f02006a;
	public static final int content_bg = 0x7f02006b;
	public static final int content_show_bottom = 0x7f02006c;
	public static final int content_show_middle = 0x7f02006d;
	public static final int content_show_top = 0x7f02006e;
	public static final int content_show_top2 = 0x7f02006f;
	public static final int content_show_top3 = 0x7f020070;
	/**
	 * The four numbered loading entries and their background run 0x7f020071 through 0x7f020075 in
	 * sequence. Their numeric suffixes sort in order here, but the IDs simply follow the sorted
	 * names and carry no ordering meaning of their own.
	 */
	public static final int dc_dialog_loading1 = 0x7f020071;
	public static final int dc_dialog_loading2 = 0x7f020072;
	public static final int dc_dialog_loading3 = 0x7f020073;
	public static final int dc_dialog_loading4 = 0x7f020074;
	public static final int dc_dialog_loading_bg = 0x7f020075;
	public static final int detail_bg = 0x7f020076;
	public static final int detail_bg_lang = 0x7f020077;
	public static final int dialog_button = 0x7f020078;
	public static final int dian = 0x7f020079;
	public static final int dividingline_little = 0x7f02007a;
	public static final int diy_local_tag = 0x7f02007b;
	public static final int diy_near_tag = 0x7f02007c;
	public static final int diy_scenic_tag = 0x7f02007d;
	public static final int diy_tour = 0x7f02007e;
	public static final int diy_tour2 = 0x7f02007f;
	public static final int diy_tour_tag = 0x7f020080;
	public static final int erweima = 0x7f020081;
	public static final int evaluate = 0x7f020082;
	public static final int evaluate2 = 0x7f020083;
	public static final int evaluate_btn = 0x7f020084;
	public static final int footbg = 0x7f020085;
	public static final int footbg02 = 0x7f020086;
	public static final int footer_collection_button = 0x7f020087;
	public static final int footer_copy_button = 0x7f020088;
	public static final int footer_feedback_button = 0x7f020089;
	public static final int footer_linedetail_advice = 0x7f02008a;
	public static final int footer_linedetail_book = 0x7f02008b;
	public static final int footer_linedetail_share = 0x7f02008c;
	public static final int footer_menu_account = 0x7f02008d;
	public static final int footer_menu_more = 0x7f02008e;
	public static final int footer_menu_search = 0x7f02008f;
	public static final int footer_share_button = 0x7f020090;
	public static final int gray_bg = 0x7f020091;
	public static final int gray_bg_noline = 0x7f020092;
	public static final int header_back = 0x7f020093;
	public static final int header_station = 0x7f020094;
	public static final int header_station2 = 0x7f020095;
	public static final int header_switch = 0x7f020096;
	public static final int horm_list_effect = 0x7f020097;
	public static final int huz_bg = 0x7f020098;
	public static final int huz_btn_bg = 0x7f020099;
	public static final int huz_btn_bg1 = 0x7f02009a;
	public static final int huz_btn_bg2 = 0x7f02009b;
	/**
	 * This family encodes state in its name suffixes (on/off, pressed, selected, disable,
	 * disable_focused). Each state is a separate entry with its own ID, and the family spans
	 * 0x7f02009c to 0x7f0200a9, fourteen IDs in all.
	 */
	public static final int huz_btn_check = 0x7f02009c;
	public static final int huz_btn_check_buttonless_off = 0x7f02009d;
	public static final int huz_btn_check_buttonless_on = 0x7f02009e;
	public static final int huz_btn_check_label_background = 0x7f02009f;
	public static final int huz_btn_check_off = 0x7f0200a0;
	public static final int huz_btn_check_off_disable = 0x7f0200a1;
	public static final int huz_btn_check_off_disable_focused = 0x7f0200a2;
	public static final int huz_btn_check_off_pressed = 0x7f0200a3;
	public static final int huz_btn_check_off_selected = 0x7f0200a4;
	public static final int huz_btn_check_on = 0x7f0200a5;
	public static final int huz_btn_check_on_disable = 0x7f0200a6;
	public static final int huz_btn_check_on_disable_focused = 0x7f0200a7;
	public static final int huz_btn_check_on_pressed = 0x7f0200a8;
	public static final int huz_btn_check_on_selected = 0x7f0200a9;
	public static final int huz_popup_bottom = 0x7f0200aa;
	public static final int huz_popup_center = 0x7f0200ab;
	public static final int huz_popup_full = 0x7f0200ac;
	public static final int huz_popup_top = 0x7f0200ad;
	public static final int ic_dot_focused = 0x7f0200ae;
	public static final int ic_dot_normal = 0x7f0200af;
	public static final int ic_img = 0x7f0200b0;
	/**
	 * Nothing in this table marks any entry as special. ic_launcher at 0x7f0200b1 (entry 0xb1,
	 * which is 177) sits wherever its name falls in the sort, like every other field.
	 */
	public static final int ic_launcher = 0x7f0200b1;
	public static final int ic_pulltorefresh_arrow = 0x7f0200b2;
	public static final int icon_app_share = 0x7f0200b3;
	public static final int icon_chufa = 0x7f0200b4;
	public static final int icon_coach_end = 0x7f0200b5;
	public static final int icon_copy = 0x7f0200b6;
	public static final int icon_copy2 = 0x7f0200b7;
	public static final int icon_daoda = 0x7f0200b8;
	public static final int icon_debug = 0x7f0200b9;
	public static final int icon_del = 0x7f0200ba;
	public static final int icon_exchange = 0x7f0200bb;
	public static final int icon_exit = 0x7f0200bc;
	public static final int icon_fav = 0x7f0200bd;
	public static final int icon_fav2 = 0x7f0200be;
	public static final int icon_feedback = 0x7f0200bf;
	public static final int icon_feedback2 = 0x7f0200c0;
	public static final int icon_filter = 0x7f0200c1;
	public static final int icon_filter2 = 0x7f0200c2;
	public static final int icon_help = 0x7f0200c3;
	public static final int icon_logout = 0x7f0200c4;
	public static final int icon_logout2 = 0x7f0200c5;
	public static final int icon_month_next = 0x7f0200c6;
	public static final int icon_month_pre = 0x7f0200c7;
	public static final int icon_near_station = 0x7f0200c8;
	public static final int icon_password = 0x7f0200c9;
	public static final int icon_password2 = 0x7f0200ca;
	public static final int icon_positioning = 0x7f0200cb;
	public static final int icon_share = 0x7f0200cc;
	public static final int icon_share2 = 0x7f0200cd;
	public static final int icon_sta = 0x7f0200ce;
	public static final int icon_user = 0x7f0200cf;
	public static final int icon_version = 0x7f0200d0;
	public static final int icon_wownew = 0x7f0200d1;
	public static final int icon_yzm = 0x7f0200d2;
	public static final int img_click_load = 0x7f0200d3;
	public static final int img_click_loading = 0x7f0200d4;
	public static final int img_close = 0x7f0200d5;
	public static final int img_detail_click_load = 0x7f0200d6;
	public static final int img_detail_click_loading = 0x7f0200d7;
	public static final int img_no_load = 0x7f0200d8;
	public static final int img_no_load_main = 0x7f0200d9;
	public static final int img_open = 0x7f0200da;
	public static final int img_progress_bar_layer = 0x7f0200db;
	public static final int important_img = 0x7f0200dc;
	public static final int index = 0x7f0200dd;
	public static final int index2 = 0x7f0200de;
	public static final int info_edit = 0x7f0200df;
	public static final int input_image = 0x7f0200e0;
	public static final int integral = 0x7f0200e1;
	public static final int integral_right = 0x7f0200e2;
	public static final int is_pay_order_left = 0x7f0200e3;
	public static final int kbg01 = 0x7f0200e4;
	public static final int kbg02 = 0x7f0200e5;
	public static final int large_rating_bar = 0x7f0200e6;
	public static final int left = 0x7f0200e7;
	public static final int line = 0x7f0200e8;
	public static final int line2 = 0x7f0200e9;
	public static final int line_2 = 0x7f0200ea;
	public static final int line_detail_bg = 0x7f0200eb;
	public static final int line_detail_bg1 = 0x7f0200ec;
	public static final int line_x = 0x7f0200ed;
	public static final int linecharacteristic = 0x7f0200ee;
	public static final int linecost = 0x7f0200ef;
	public static final int linetravel = 0x7f0200f0;
	public static final int list_map_poi = 0x7f0200f1;
	public static final int local_image = 0x7f0200f2;
	public static final int locate = 0x7f0200f3;
	public static final int main_line = 0x7f0200f4;
	public static final int map_icon_biaoji = 0x7f0200f5;
	public static final int map_scenic_poi = 0x7f0200f6;
	public static final int map_to_list = 0x7f0200f7;
	public static final int map_to_list2 = 0x7f0200f8;
	public static final int minus = 0x7f0200f9;
	public static final int minus2 = 0x7f0200fa;
	/**
	 * The mm_ prefixed group runs from 0x7f0200fb to 0x7f02010a. Its members carry the same type
	 * byte 0x02 as the rest, so they go through the same drawable lookups despite the different
	 * prefix.
	 */
	public static final int mm_btn_style_alert_dialog_background = 0x7f0200fb;
	public static final int mm_btn_style_alert_dialog_button = 0x7f0200fc;
	public static final int mm_btn_style_alert_dialog_button_normal = 0x7f0200fd;
	public static final int mm_btn_style_alert_dialog_button_pressed = 0x7f0200fe;
	public static final int mm_btn_style_alert_dialog_cancel = 0x7f0200ff;
	public static final int mm_btn_style_alert_dialog_cancel_normal = 0x7f020100;
	public static final int mm_btn_style_alert_dialog_special = 0x7f020101;
	public static final int mm_btn_style_alert_dialog_special_normal = 0x7f020102;
	public static final int mm_btn_style_alert_dialog_special_pressed = 0x7f020103;
	public static final int mm_btn_style_one = 0x7f020104;
	public static final int mm_btn_style_one_disabled = 0x7f020105;
	public static final int mm_btn_style_one_focused = 0x7f020106;
	public static final int mm_btn_style_one_normal = 0x7f020107;
	public static final int mm_btn_style_one_pressed = 0x7f020108;
	public static final int mm_ic_dialog_alert = 0x7f020109;
	public static final int mm_trans = 0x7f02010a;
	public static final int more = 0x7f02010b;
	public static final int more2 = 0x7f02010c;
	public static final int more_content_input = 0x7f02010d;
	public static final int more_email_input = 0x7f02010e;
	public static final int msg = 0x7f02010f;
	public static final int my_collection = 0x7f020110;
	public static final int my_column = 0x7f020111;
	public static final int my_msg = 0x7f020112;
	public static final int near_user_count_img = 0x7f020113;
	public static final int new_mark = 0x7f020114;
	public static final int new_mark_big = 0x7f020115;
	public static final int no_pay_order_left = 0x7f020116;
	public static final int no_use_bg_bottom = 0x7f020117;
	public static final int no_use_bg_middle = 0x7f020118;
	public static final int no_use_bg_top = 0x7f020119;
	public static final int no_use_detail_img = 0x7f02011a;
	public static final int no_use_jiantou = 0x7f02011b;
	public static final int no_use_order_left = 0x7f02011c;
	public static final int no_use_ticket_left_img = 0x7f02011d;
	public static final int num = 0x7f02011e;
	public static final int order_click_btn1 = 0x7f02011f;
	public static final int order_click_btn2 = 0x7f020120;
	public static final int order_logo = 0x7f020121;
	public static final int order_ticket_btn = 0x7f020122;
	public static final int order_ticket_btn2 = 0x7f020123;
	public static final int order_write_bg = 0x7f020124;
	public static final int periphery_image = 0x7f020125;
	public static final int personaldata_bg = 0x7f020126;
	/**
	 * Numbered siblings such as phone and phone2 get IDs one apart, 0x7f020127 and 0x7f020128,
	 * because bare 'phone' sorts before any longer name that begins with it. The digit has no
	 * meaning to the lookup itself.
	 */
	public static final int phone = 0x7f020127;
	public static final int phone2 = 0x7f020128;
	public static final int pic_open_close = 0x7f020129;
	public static final int pop = 0x7f02012a;
	public static final int positioning = 0x7f02012b;
	public static final int progress_bar_layer = 0x7f02012c;
	public static final int qq = 0x7f02012d;
	public static final int radio_button = 0x7f02012e;
	public static final int refresh_logo = 0x7f02012f;
	public static final int refund_explain = 0x7f020130;
	public static final int rel_bg_white = 0x7f020131;
	public static final int reply_bg = 0x7f020132;
	public static final int right = 0x7f020133;
	public static final int road_list_select = 0x7f020134;
	public static final int san = 0x7f020135;
	public static final int scenic_add_img = 0x7f020136;
	public static final int scenic_comment_bg = 0x7f020137;
	public static final int scenic_detail_bg = 0x7f020138;
	public static final int scenic_detail_choose_line = 0x7f020139;
	public static final int scenic_detail_img = 0x7f02013a;
	public static final int scenic_online_pay_img = 0x7f02013b;
	public static final int scenic_open_time_img = 0x7f02013c;
	public static final int scenic_order_btn = 0x7f02013d;
	public static final int scenic_order_cut = 0x7f02013e;
	public static final int scenic_pop = 0x7f02013f;
	public static final int searchbg03 = 0x7f020140;
	public static final int see_scenic_detail_img = 0x7f020141;
	public static final int selection = 0x7f020142;
	public static final int self_image = 0x7f020143;
	public static final int sequence_image = 0x7f020144;
	/**
	 * The type byte only says that an entry is a drawable resource. Whether shape_bg_listview is a
	 * bitmap, a shape or a state list is decided by its resource file, not by this number.
	 */
	public static final int shape_bg_listview = 0x7f020145;
	public static final int share = 0x7f020146;
	public static final int share2 = 0x7f020147;
	public static final int share_check = 0x7f020148;
	public static final int share_no_check = 0x7f020149;
	public static final int share_reason = 0x7f02014a;
	public static final int small_rating_bar = 0x7f02014b;
	public static final int sta_map1 = 0x7f02014c;
	public static final int sta_map2 = 0x7f02014d;
	public static final int stars = 0x7f02014e;
	public static final int stars_2 = 0x7f02014f;
	public static final int station_bg = 0x7f020150;
	public static final int station_bg2 = 0x7f020151;
	public static final int station_down = 0x7f020152;
	public static final int station_line = 0x7f020153;
	public static final int sure_share_btn = 0x7f020154;
	public static final int sure_share_btn2 = 0x7f020155;
	public static final int switch_city_listbg = 0x7f020156;
	public static final int table_down = 0x7f020157;
	public static final int table_top = 0x7f020158;
	public static final int time_type_next = 0x7f020159;
	public static final int topbg = 0x7f02015a;
	public static final int topshare = 0x7f02015b;
	public static final int topshare2 = 0x7f02015c;
	public static final int tujing = 0x7f02015d;
	/**
	 * The umeng_socialize_ prefixed entries occupy 0x7f02015e through 0x7f0201b7, 90 IDs sitting
	 * between tujing and us because of the sort. They use the same drawable type byte as the
	 * surrounding entries.
	 */
	public static final int umeng_socialize_action_item_bg = 0x7f02015e;
	public static final int umeng_socialize_actionbar_bg = 0x7f02015f;
	public static final int umeng_socialize_at_button = 0x7f020160;
	public static final int umeng_socialize_at_label_bg = 0x7f020161;
	public static final int umeng_socialize_at_normal = 0x7f020162;
	public static final int umeng_socialize_at_search_bg = 0x7f020163;
	public static final int umeng_socialize_at_selected = 0x7f020164;
	public static final int umeng_socialize_bind_bg = 0x7f020165;
	public static final int umeng_socialize_bind_bt = 0x7f020166;
	public static final int umeng_socialize_bind_select_bg = 0x7f020167;
	public static final int umeng_socialize_button_blue = 0x7f020168;
	public static final int umeng_socialize_button_grey = 0x7f020169;
	public static final int umeng_socialize_button_grey_blue = 0x7f02016a;
	public static final int umeng_socialize_button_red = 0x7f02016b;
	public static final int umeng_socialize_button_red_blue = 0x7f02016c;
	public static final int umeng_socialize_button_white = 0x7f02016d;
	public static final int umeng_socialize_button_white_blue = 0x7f02016e;
	public static final int umeng_socialize_checked = 0x7f02016f;
	public static final int umeng_socialize_comment_bg = 0x7f020170;
	public static final int umeng_socialize_comment_icon = 0x7f020171;
	public static final int umeng_socialize_comment_item_bg_shape = 0x7f020172;
	public static final int umeng_socialize_comment_normal = 0x7f020173;
	public static final int umeng_socialize_comment_selected = 0x7f020174;
	public static final int umeng_socialize_commnet_header_bg = 0x7f020175;
	public static final int umeng_socialize_default_avatar = 0x7f020176;
	public static final int umeng_socialize_divider_line = 0x7f020177;
	public static final int umeng_socialize_douban_off = 0x7f020178;
	public static final int umeng_socialize_douban_on = 0x7f020179;
	public static final int umeng_socialize_fetch_image = 0x7f02017a;
	public static final int umeng_socialize_fetch_image_disabled = 0x7f02017b;
	public static final int umeng_socialize_fetch_location = 0x7f02017c;
	public static final int umeng_socialize_fetch_location_disabled = 0x7f02017d;
	public static final int umeng_socialize_gmail = 0x7f02017e;
	public static final int umeng_socialize_input_bar = 0x7f02017f;
	public static final int umeng_socialize_light_bar_bg = 0x7f020180;
	public static final int umeng_socialize_light_bar_bg_pad = 0x7f020181;
	public static final int umeng_socialize_location_grey = 0x7f020182;
	public static final int umeng_socialize_location_ic = 0x7f020183;
	public static final int umeng_socialize_location_mark = 0x7f020184;
	public static final int umeng_socialize_location_off = 0x7f020185;
	public static final int umeng_socialize_location_on = 0x7f020186;
	public static final int umeng_socialize_nav_bar_bg = 0x7f020187;
	public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020188;
	public static final int umeng_socialize_oauth_check = 0x7f020189;
	public static final int umeng_socialize_oauth_check_off = 0x7f02018a;
	public static final int umeng_socialize_oauth_check_on = 0x7f02018b;
	/**
	 * Similar names with different prefixes are separate resources. This entry, 0x7f02018c, and
	 * ic_pulltorefresh_arrow, 0x7f0200b2, are two IDs, so switching a caller from one to the other
	 * changes which asset is drawn.
	 */
	public static final int umeng_socialize_pulltorefresh_arrow = 0x7f02018c;
	public static final int umeng_socialize_pv = 0x7f02018d;
	public static final int umeng_socialize_qq_login = 0x7f02018e;
	public static final int umeng_socialize_qzone_off = 0x7f02018f;
	public static final int umeng_socialize_qzone_on = 0x7f020190;
	public static final int umeng_socialize_renren_off = 0x7f020191;
	public static final int umeng_socialize_renren_on = 0x7f020192;
	public static final int umeng_socialize_search_icon = 0x7f020193;
	public static final int umeng_socialize_shape_bt = 0x7f020194;
	public static final int umeng_socialize_shape_cyan = 0x7f020195;
	public static final int umeng_socialize_shape_hollow_grey = 0x7f020196;
	public static final int umeng_socialize_shape_red = 0x7f020197;
	public static final int umeng_socialize_shape_solid_black = 0x7f020198;
	public static final int umeng_socialize_shape_solid_grey = 0x7f020199;
	public static final int umeng_socialize_shape_yellow = 0x7f02019a;
	public static final int umeng_socialize_share_music = 0x7f02019b;
	public static final int umeng_socialize_share_pic = 0x7f02019c;
	public static final int umeng_socialize_share_to_button = 0x7f02019d;
	public static final int umeng_socialize_share_transparent_corner = 0x7f02019e;
	public static final int umeng_socialize_share_video = 0x7f02019f;
	public static final int umeng_socialize_sidebar_normal = 0x7f0201a0;
	public static final int umeng_socialize_sidebar_selected = 0x7f0201a1;
	public static final int umeng_socialize_sidebar_selector = 0x7f0201a2;
	public static final int umeng_socialize_sina_off = 0x7f0201a3;
	public static final int umeng_socialize_sina_on = 0x7f0201a4;
	public static final int umeng_socialize_slate_bg = 0x7f0201a5;
	public static final int umeng_socialize_sms = 0x7f0201a6;
	public static final int umeng_socialize_title_back_bt = 0x7f0201a7;
	public static final int umeng_socialize_title_back_bt_normal = 0x7f0201a8;
	public static final int umeng_socialize_title_back_bt_selected = 0x7f0201a9;
	public static final int umeng_socialize_title_right_bt = 0x7f0201aa;
	public static final int umeng_socialize_title_right_bt_normal = 0x7f0201ab;
	public static final int umeng_socialize_title_right_bt_selected = 0x7f0201ac;
	public static final int umeng_socialize_title_tab_button_left = 0x7f0201ad;
	public static final int umeng_socialize_title_tab_button_right = 0x7f0201ae;
	public static final int umeng_socialize_title_tab_left_normal = 0x7f0201af;
	public static final int umeng_socialize_title_tab_left_pressed = 0x7f0201b0;
	public static final int umeng_socialize_title_tab_right_normal = 0x7f0201b1;
	public static final int umeng_socialize_title_tab_right_pressed = 0x7f0201b2;
	public static final int umeng_socialize_tx_off = 0x7f0201b3;
	public static final int umeng_socialize_tx_on = 0x7f0201b4;
	public static final int umeng_socialize_ucenter_hbg = 0x7f0201b5;
	public static final int umeng_socialize_window_shadow_pad = 0x7f0201b6;
	public static final int umeng_socialize_x_button = 0x7f0201b7;
	/**
	 * Requesting an ID that has no matching entry in the packaged resources makes the platform
	 * throw Resources.NotFoundException. Every number here must therefore correspond to a real
	 * drawable entry for calls such as getDrawable to succeed.
	 */
	public static final int us = 0x7f0201b8;
	public static final int user_icon = 0x7f0201b9;
	public static final int userpicture = 0x7f0201ba;
	public static final int weibo = 0x7f0201bb;
	public static final int weibo_logo = 0x7f0201bc;
	public static final int weixin = 0x7f0201bd;
	public static final int weixin_icon = 0x7f0201be;
	public static final int weixin_logo = 0x7f0201bf;
	public static final int welcome = 0x7f0201c0;
	public static final int wxcircel = 0x7f0201c1;
	public static final int xiala_jiantou = 0x7f0201c2;
	public static final int yinhangka = 0x7f0201c3;
	public static final int yinhangka_title_bottom_img = 0x7f0201c4;
	/**
	 * z_arrow_down sorts after yinhangka_title_bottom_img and before zhifubao because '_' (0x5f)
	 * is lower than 'h' (0x68). That gives it 0x7f0201c5, between their 0x7f0201c4 and 0x7f0201c6.
	 */
	public static final int z_arrow_down = 0x7f0201c5;
	public static final int zhifubao = 0x7f0201c6;
	public static final int zhifubaowap = 0x7f0201c7;
	public static final int zoom_in = 0x7f0201c8;
	public static final int zoom_in2 = 0x7f0201c9;
	public static final int zoom_in_selector = 0x7f0201ca;
	public static final int zoom_out = 0x7f0201cb;
	public static final int zoom_out2 = 0x7f0201cc;
	/**
	 * zoom_out_selector closes the sorted run at entry 0x01cd, which is 461, so the run from
	 * about_us holds 462 fields. The constants below continue the numbering from 0x01ce.
	 */
	public static final int zoom_out_selector = 0x7f0201cd;

	/**
	 * The ten constants from here on do not follow name order and mix naming styles, but they keep
	 * the 0x7f02 prefix, so by their type byte they are drawables even where the name is a color
	 * word. white takes entry 0x01ce (462), right after zoom_out_selector.
	 */
	public static final int white=0x7f0201ce;
	public static final int red=0x7f0201cf;
	public static final int blue=0x7f0201d0;
	public static final int green = 0x7f0201d1;
	public static final int yellow=0x7f0201d2;
	/**
	 * gridItemBg is declared before listbg but holds the higher number, 0x7f0201d4 against
	 * listbg's 0x7f0201d3. The value, not the declaration order, identifies the resource.
	 * Reordering these lines changes nothing, while editing a number points the name at another
	 * entry.
	 */
	public static final int gridItemBg = 0x7f0201d4;
	public static final int listbg = 0x7f0201d3;
	public static final int listunselected = 0x7f0201d5;
	public static final int transparent_background = 0x7f0201d6;
	/**
	 * calendar_bg holds the highest value in the class, 0x7f0201d7, entry 0x01d7 or 471, and it is
	 * the last of the 472 constants here. Any new drawable ID must not reuse a listed number,
	 * since two names sharing one value resolve to the same asset and collide as switch labels.
	 */
	public static final int calendar_bg = 0x7f0201d7;
}
