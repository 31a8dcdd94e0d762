/*
 * Gives each string resource name the int id that Context.getString or Resources.getString turns
 * into text at runtime. The class stores ids only, never the text itself. All ids share type byte
 * 0x07. Unlike the layout ids, their entry indices do not follow the alphabetical order of the
 * fields. As compile-time constants, the values are copied into readers when those readers are
 * compiled.
 */
package com.evravik.wownew.travel;

/** Resource identifiers for strings. */
public final class R$string {
    /**
     * Field order says nothing about index. AliPay_Cancel is 0x1b, yet AliPay_Ensure, listed after
     * it, is 0x1a, so look ids up by name only.
     */
    public static final int AliPay_Cancel = 0x7f07001b;
    public static final int AliPay_Ensure = 0x7f07001a;
    public static final int AliPay_bodyHint = 0x7f070013;
    public static final int AliPay_charsetHint = 0x7f070016;
    public static final int AliPay_check_sign_failed = 0x7f07001c;
    public static final int AliPay_confirm_install = 0x7f070019;
    public static final int AliPay_confirm_install_hint = 0x7f070018;
    public static final int AliPay_notify_urlHint = 0x7f070015;
    public static final int AliPay_out_trade_noHint = 0x7f070011;
    public static final int AliPay_partnerHint = 0x7f07000f;
    public static final int AliPay_remote_call_failed = 0x7f07000e;
    public static final int AliPay_sellerHint = 0x7f070010;
    public static final int AliPay_signTypeHint = 0x7f070017;
    public static final int AliPay_subjectHint = 0x7f070012;
    public static final int AliPay_total_feeHint = 0x7f070014;
    /**
     * The three-letter day names form a separate set from Mon at 0x1d through Sun at 0x23. The
     * full names form another set from sunday at 0x02 through saturday at 0x08, so a caller must
     * pick the set it means.
     */
    public static final int Fri = 0x7f070021;
    public static final int Mon = 0x7f07001d;
    public static final int Sat = 0x7f070022;
    public static final int Sun = 0x7f070023;
    public static final int Thu = 0x7f070020;
    public static final int Tue = 0x7f07001e;
    public static final int Wed = 0x7f07001f;
    /**
     * The field is just the number 0x7f070040. The string it names lives in the compiled resources
     * and is read through this id.
     */
    public static final int account_secret_key = 0x7f070040;
    public static final int actShow1 = 0x7f07004d;
    public static final int actShow2 = 0x7f07004e;
    public static final int actShow3 = 0x7f07004f;
    public static final int actShow4 = 0x7f070050;
    public static final int app_name = 0x7f070036;
    public static final int app_url = 0x7f070038;
    public static final int app_version = 0x7f070009;
    public static final int book_agreement = 0x7f07004c;
    public static final int end_city_id = 0x7f07003a;
    public static final int friday = 0x7f070007;
    public static final int interface_verson = 0x7f07003e;
    /**
     * is_debug_enabled and is_use_cus_dialog are string entries, not boolean resources, so reading
     * them yields text.
     */
    public static final int is_debug_enabled = 0x7f070048;
    public static final int is_use_cus_dialog = 0x7f070042;
    public static final int jpush_alias = 0x7f070044;
    public static final int jpush_tag = 0x7f070043;
    public static final int map_key = 0x7f070037;
    public static final int mm_app_cancel = 0x7f070001;
    public static final int mm_app_ok = 0x7f070000;
    public static final int monday = 0x7f070003;
    public static final int my_app_id = 0x7f07003b;
    public static final int my_app_mac_key = 0x7f07003d;
    public static final int my_app_secret_key = 0x7f07003c;
    public static final int pull_to_refresh_pull_label = 0x7f070024;
    public static final int pull_to_refresh_refreshing_label = 0x7f070026;
    public static final int pull_to_refresh_release_label = 0x7f070025;
    public static final int pull_to_refresh_tap_label = 0x7f070027;
    public static final int pull_to_refresh_update = 0x7f070028;
    public static final int qq = 0x7f07003f;
    public static final int recommend_wownew_one = 0x7f07000a;
    public static final int recommend_wownew_two = 0x7f07000b;
    public static final int recommend_wownew_url = 0x7f07000c;
    public static final int saturday = 0x7f070008;
    public static final int select_service_site = 0x7f07004b;
    /**
     * service_site (0x49), test_service_site (0x4a) and select_service_site (0x4b) sit at adjacent
     * indices but are separate strings.
     */
    public static final int service_site = 0x7f070049;
    public static final int sina_weibo_name = 0x7f070046;
    public static final int start_city_id = 0x7f070039;
    public static final int sunday = 0x7f070002;
    public static final int test_account_secret_key = 0x7f070041;
    public static final int test_service_site = 0x7f07004a;
    public static final int thursday = 0x7f070006;
    public static final int tuesday = 0x7f070004;
    public static final int umeng_socialize_back = 0x7f07002b;
    public static final int umeng_socialize_comment = 0x7f07002a;
    public static final int umeng_socialize_friends = 0x7f07002d;
    public static final int umeng_socialize_msg_hor = 0x7f070033;
    public static final int umeng_socialize_msg_min = 0x7f070032;
    public static final int umeng_socialize_msg_sec = 0x7f070031;
    public static final int umeng_socialize_near_At = 0x7f07002c;
    public static final int umeng_socialize_network_break_alert = 0x7f070029;
    public static final int umeng_socialize_send = 0x7f07002e;
    public static final int umeng_socialize_tip_blacklist = 0x7f07002f;
    public static final int umeng_socialize_tip_loginfailed = 0x7f070030;
    public static final int umeng_socialize_ucenter_login_title_guide = 0x7f070034;
    public static final int umeng_socialize_ucenter_login_title_platform = 0x7f070035;
    public static final int user_agreement = 0x7f07000d;
    /**
     * wendesday is spelled as it stands and has index 5, between tuesday at 4 and thursday at 6.
     */
    public static final int wendesday = 0x7f070005;
    public static final int weixin_app_id = 0x7f070045;
    public static final int weixin_name = 0x7f070047;
}
