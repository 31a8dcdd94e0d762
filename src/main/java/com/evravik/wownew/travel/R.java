package com.evravik.wownew.travel;

public final class R {

    public static final class anim {
        public static final int mm_push_up_in = 2130968576;
        public static final int slide_left_in = 2130968577;
        public static final int slide_left_out = 2130968578;
        public static final int slide_right_in = 2130968579;
        public static final int slide_right_out = 2130968580;
        public static final int station_enter = 2130968581;
        public static final int station_exit = 2130968582;
        public static final int umeng_socialize_fade_in = 2130968583;
        public static final int umeng_socialize_fade_out = 2130968584;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968585;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968586;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int Text = 2131034138;
        public static final int ToDayText = 2131034137;
        public static final int black = 2131034121;
        public static final int blue = 2131034125;
        public static final int calendar_background = 2131034128;
        public static final int calendar_title = 2131034129;
        public static final int calendar_zhe_day = 2131034136;
        public static final int divider = 2131034116;
        public static final int event_center = 2131034134;
        public static final int gray = 2131034122;
        public static final int gray1 = 2131034123;
        public static final int line = 2131034127;
        public static final int mm_black = 2131034113;
        public static final int mm_btn_text = 2131034144;
        public static final int mm_style_one_btn_text = 2131034145;
        public static final int mm_style_two_btn_text = 2131034146;
        public static final int mm_transparent = 2131034114;
        public static final int mm_white = 2131034112;
        public static final int noMonth = 2131034139;
        public static final int phone_color = 2131034115;
        public static final int selection = 2131034135;
        public static final int skorange = 2131034143;
        public static final int solid_blue = 2131034118;
        public static final int solid_green = 2131034119;
        public static final int solid_red = 2131034117;
        public static final int solid_yellow = 2131034120;
        public static final int textColor = 2131034140;
        public static final int text_6 = 2131034132;
        public static final int text_7 = 2131034133;
        public static final int title_text_6 = 2131034130;
        public static final int title_text_7 = 2131034131;
        public static final int transparent = 2131034126;
        public static final int umeng_socialize_color_group = 2131034142;
        public static final int umeng_socialize_comments_bg = 2131034141;
        public static final int white = 2131034124;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099655;
        public static final int activity_vertical_margin = 2131099656;
        public static final int alphabet_size = 2131099654;
        public static final int date_fontsize = 2131099651;
        public static final int fontsize = 2131099650;
        public static final int mm_LargeTextSize = 2131099648;
        public static final int mm_TitleTextSize = 2131099649;
        public static final int umeng_socialize_pad_window_height = 2131099652;
        public static final int umeng_socialize_pad_window_width = 2131099653;
    }
}
