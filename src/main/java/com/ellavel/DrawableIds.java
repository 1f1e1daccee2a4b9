package com.ellavel;

/**
 * Fields with an inline value are compile-time constants, so every class that uses them holds its
 * own copy of the number and sees a change only after it is recompiled. Fields assigned in the
 * static block are ordinary static finals: they are read at run time, and the first such read
 * initializes this class. Moving a field from one form to the other therefore changes which
 * callers must be rebuilt. Values span 2130837504, accmanage_title, to 2130837778, d_white.
 */
public final class DrawableIds {
    public static final int accmanage_title = 2130837504;
    public static final int artial_toolbar = 2130837505;
    public static final int article_add_h;
    public static final int article_add_n;
    public static final int article_comment_btn_n = 2130837508;
    public static final int article_comments_btn = 2130837509;
    public static final int article_comments_btn_h = 2130837510;
    public static final int article_comments_btn_n = 2130837511;
    public static final int article_date_btn = 2130837512;
    public static final int article_date_btn_h;
    public static final int article_date_btn_n;
    public static final int article_faved_btn;
    public static final int article_faved_btn_h = 2130837516;
    public static final int article_faved_btn_n = 2130837517;
    public static final int article_favorites_btn;
    public static final int article_favorites_btn_h = 2130837519;
    public static final int article_favorites_btn_n = 2130837520;
    public static final int article_more_btn = 2130837521;
    public static final int article_more_btn_h = 2130837522;
    public static final int article_more_btn_n = 2130837523;
    /**
     * A base id and its _h and _n forms take consecutive values: article_next_btn is 2130837524,
     * _h 2130837525 and _n 2130837526, the last assigned in the static block while the other two
     * are inline.
     */
    public static final int article_next_btn = 2130837524;
    public static final int article_next_btn_h = 2130837525;
    public static final int article_next_btn_n;
    public static final int article_prev_btn = 2130837527;
    public static final int article_prev_btn_h = 2130837528;
    public static final int article_prev_btn_n;
    public static final int article_share_btn = 2130837530;
    public static final int article_share_btn_h = 2130837531;
    public static final int article_share_btn_n = 2130837532;
    public static final int article_small_h;
    public static final int article_small_n;
    public static final int back_btn = 2130837535;
    public static final int back_btn_h = 2130837536;
    public static final int back_btn_n = 2130837537;
    public static final int banner = 2130837538;
    public static final int big_h;
    public static final int big_n;
    public static final int col_first = 2130837541;
    /**
     * These three hold the highest values in the class: d_red is 2130837776, d_green 2130837777
     * and d_white 2130837778, all above wy_logo at 2130837775. Their position in the declaration
     * list says nothing about their numbers, and d_red sits below d_green even though it is
     * declared after it.
     */
    public static final int d_green = 2130837777;
    public static final int d_red = 2130837776;
    public static final int d_white = 2130837778;
    public static final int default_item_bottom = 2130837542;
    public static final int down_btn = 2130837543;
    public static final int down_btn_h = 2130837544;
    public static final int down_btn_n = 2130837545;
    public static final int draw_des_bg = 2130837546;
    public static final int draw_detail_bg = 2130837547;
    public static final int draw_down_btn = 2130837548;
    public static final int draw_down_btn_h = 2130837549;
    public static final int draw_down_btn_n = 2130837550;
    /**
     * draw_exnd_btn_h, 2130837551, and draw_expend_btn, 2130837552, have no _n or matching base
     * field beside them.
     */
    public static final int draw_exnd_btn_h;
    public static final int draw_expend_btn;
    public static final int draw_item_paly = 2130837553;
    public static final int draw_left_btn = 2130837554;
    public static final int draw_left_btn_h = 2130837555;
    public static final int draw_left_btn_n = 2130837556;
    public static final int draw_list_bg = 2130837557;
    public static final int draw_list_item_bg = 2130837558;
    public static final int draw_return_btn = 2130837559;
    /**
     * draw_right_btn, 2130837560, and draw_rigth_btn, 2130837561, are separate fields with
     * separate values. Only draw_rigth_btn has _h and _n forms, at 2130837562 and 2130837563.
     */
    public static final int draw_right_btn = 2130837560;
    public static final int draw_rigth_btn = 2130837561;
    public static final int draw_rigth_btn_h = 2130837562;
    public static final int draw_rigth_btn_n = 2130837563;
    public static final int draw_selector_btn_h = 2130837564;
    public static final int draw_shape = 2130837565;
    public static final int draw_shape_bg = 2130837566;
    public static final int draw_shape_bg_wb_gl = 2130837567;
    public static final int draw_shape_wb_share_btn = 2130837568;
    public static final int draw_share_btn = 2130837569;
    public static final int draw_share_btn_h = 2130837570;
    public static final int draw_share_btn_n = 2130837571;
    public static final int draw_split_bg = 2130837572;
    public static final int draw_toolbar_bg = 2130837573;
    public static final int draw_top_bg = 2130837574;
    public static final int feedback_edittext_email_bg = 2130837575;
    public static final int feedback_edittext_message_bg = 2130837576;
    public static final int feedback_tilte = 2130837577;
    public static final int filelist_title_bg = 2130837578;
    public static final int first_bar_bg = 2130837579;
    public static final int first_bar_line = 2130837580;
    public static final int first_bar_move = 2130837581;
    /**
     * fontsize_middle2x ends differently from fontsize_large2x2 and fontsize_small2x2, yet the
     * three are consecutive, from 2130837582 to 2130837584.
     */
    public static final int fontsize_large2x2;
    public static final int fontsize_middle2x;
    public static final int fontsize_small2x2;
    public static final int grabber = 2130837585;
    public static final int home_btn = 2130837586;
    public static final int home_btn_h = 2130837587;
    public static final int home_btn_n = 2130837588;
    public static final int home_flush = 2130837589;
    public static final int home_info_bg = 2130837590;
    public static final int home_item_shadow = 2130837591;
    public static final int home_line = 2130837592;
    /**
     * home_more_btn_n has no base or _h companion in this class.
     */
    public static final int home_more_btn_n = 2130837593;
    public static final int ic_launcher = 2130837594;
    public static final int ic_pulltorefresh_arrow;
    public static final int ic_push;
    public static final int icon = 2130837597;
    public static final int init_bg = 2130837598;
    public static final int item_cur = 2130837599;
    public static final int list_banner = 2130837600;
    public static final int list_head_default = 2130837601;
    public static final int list_item_title = 2130837602;
    public static final int list_line = 2130837603;
    public static final int list_point_h = 2130837604;
    public static final int list_point_n = 2130837605;
    public static final int list_point_s = 2130837606;
    public static final int list_second_bg = 2130837607;
    public static final int list_second_left = 2130837608;
    public static final int list_second_move;
    public static final int list_second_right = 2130837610;
    public static final int list_second_selector = 2130837611;
    public static final int listitem_bg_h = 2130837612;
    public static final int listitem_bg_n = 2130837613;
    public static final int listitem_image_default = 2130837614;
    public static final int listitem_shape = 2130837615;
    public static final int listview_item_b = 2130837616;
    public static final int load_h;
    public static final int load_n;
    public static final int location_current = 2130837619;
    public static final int location_h = 2130837620;
    public static final int location_n = 2130837621;
    public static final int location_red = 2130837622;
    public static final int location_write = 2130837623;
    public static final int logo2 = 2130837624;
    public static final int main4_title = 2130837625;
    public static final int main_part1_h = 2130837626;
    public static final int main_part2_h = 2130837627;
    public static final int main_part3_h = 2130837628;
    public static final int main_part4_h = 2130837629;
    public static final int main_part5_h = 2130837630;
    public static final int main_part_1_n = 2130837631;
    public static final int main_part_2_n = 2130837632;
    public static final int main_part_3_n = 2130837633;
    public static final int main_part_4_n = 2130837634;
    public static final int main_part_5_n = 2130837635;
    public static final int main_part_bg = 2130837636;
    public static final int main_part_sel = 2130837637;
    public static final int main_title_wb = 2130837638;
    public static final int middle_h;
    public static final int middle_n;
    public static final int more = 2130837641;
    public static final int ellavel_logo = 2130837642;
    public static final int paly_back_btn = 2130837643;
    public static final int paly_back_h = 2130837644;
    public static final int paly_back_n = 2130837645;
    public static final int paly_botton_bg = 2130837646;
    public static final int paly_botton_pro_bg = 2130837647;
    public static final int paly_fav_btn = 2130837648;
    public static final int paly_fav_h = 2130837649;
    public static final int paly_fav_n = 2130837650;
    public static final int paly_pause_btn = 2130837651;
    public static final int paly_pause_h = 2130837652;
    public static final int paly_pause_n = 2130837653;
    public static final int paly_play_btn = 2130837654;
    public static final int paly_play_h = 2130837655;
    public static final int paly_play_n = 2130837656;
    public static final int paly_share_btn = 2130837657;
    public static final int paly_share_h = 2130837658;
    public static final int paly_share_n = 2130837659;
    public static final int paly_sound_line = 2130837660;
    public static final int paly_sound_line1 = 2130837661;
    public static final int paly_sounddisable = 2130837662;
    public static final int paly_soundenable = 2130837663;
    public static final int paly_stepbackward_btn = 2130837664;
    public static final int paly_stepbackward_h = 2130837665;
    public static final int paly_stepbackward_n = 2130837666;
    public static final int paly_stepforward_btn = 2130837667;
    public static final int paly_stepforward_h = 2130837668;
    public static final int paly_stepforward_n = 2130837669;
    public static final int paly_title_bg = 2130837670;
    public static final int pic_faved_btn;
    public static final int pic_favorites_btn;
    public static final int plus = 2130837673;
    public static final int point_selector_h = 2130837674;
    public static final int point_selector_read = 2130837675;
    public static final int point_selector_readed = 2130837676;
    public static final int progross_bg = 2130837677;
    /**
     * qq_logo, 2130837678, and qqlogo, 2130837679, are two distinct fields; one is block-assigned
     * and the other inline.
     */
    public static final int qq_logo;
    public static final int qqlogo = 2130837679;
    public static final int read_point_h = 2130837680;
    public static final int read_point_n = 2130837681;
    public static final int reflash = 2130837682;
    public static final int renren_logo;
    public static final int return_btn = 2130837684;
    public static final int return_btn_h = 2130837685;
    public static final int return_btn_n = 2130837686;
    public static final int review_bg = 2130837687;
    public static final int selector_bg = 2130837688;
    public static final int send_btn = 2130837689;
    public static final int send_btn_h = 2130837690;
    public static final int send_btn_n = 2130837691;
    public static final int setting_accountmanagement_logo = 2130837692;
    public static final int setting_btn = 2130837693;
    public static final int setting_btn_h = 2130837694;
    public static final int setting_btn_n = 2130837695;
    public static final int setting_clear_logo = 2130837696;
    public static final int setting_feedback_email = 2130837697;
    public static final int setting_feedback_logo = 2130837698;
    public static final int setting_feedback_text = 2130837699;
    public static final int setting_list_bg = 2130837700;
    public static final int setting_listbelow_h = 2130837701;
    public static final int setting_listbelow_n = 2130837702;
    public static final int setting_listbg_below = 2130837703;
    public static final int setting_listbg_center = 2130837704;
    public static final int setting_listbg_top = 2130837705;
    public static final int setting_listbg_top_h = 2130837706;
    public static final int setting_listbg_top_n = 2130837707;
    public static final int setting_listcenter_h = 2130837708;
    public static final int setting_listcenter_n = 2130837709;
    public static final int setting_location = 2130837710;
    public static final int setting_shouchang_logo = 2130837711;
    public static final int setting_textsize_logo = 2130837712;
    public static final int setting_version_logo = 2130837713;
    public static final int shadow = 2130837714;
    public static final int shape = 2130837715;
    /**
     * sina is 2130837716 and sina_logo 2130837717, set in the static block; they are not
     * interchangeable.
     */
    public static final int sina = 2130837716;
    public static final int sina_logo;
    public static final int small_h;
    public static final int small_n;
    public static final int sohu_logo;
    public static final int st_textsize = 2130837721;
    public static final int st_textsize_bg = 2130837722;
    public static final int st_textsize_title = 2130837723;
    public static final int text_setting_bg = 2130837724;
    public static final int title_bg = 2130837725;
    public static final int title_fav = 2130837726;
    public static final int title_textsize = 2130837727;
    public static final int top_title_bg = 2130837728;
    public static final int user_logo = 2130837729;
    public static final int version_title = 2130837730;
    /**
     * The base wb_bangding_btn, 2130837731, is block-assigned, while its _h and _n forms,
     * 2130837732 and 2130837733, are inline.
     */
    public static final int wb_bangding_btn;
    public static final int wb_bangding_btn_h = 2130837732;
    public static final int wb_bangding_btn_n = 2130837733;
    public static final int wb_config_select = 2130837734;
    public static final int wb_config_unselect = 2130837735;
    public static final int wb_content_title_bg = 2130837736;
    public static final int wb_forward_bg = 2130837737;
    public static final int wb_guanli_title = 2130837738;
    public static final int wb_huifu_icon = 2130837739;
    public static final int wb_no_pc = 2130837740;
    public static final int wb_pinglun = 2130837741;
    public static final int wb_pinglun_btn = 2130837742;
    public static final int wb_pinglun_btn_h = 2130837743;
    public static final int wb_pinglun_btn_n = 2130837744;
    public static final int wb_pinglun_h = 2130837745;
    public static final int wb_pinglun_title = 2130837746;
    /**
     * wb_pinlun_noselect is spelled unlike the wb_pinglun fields around it; refer to it exactly as
     * written.
     */
    public static final int wb_pinlun_noselect = 2130837747;
    public static final int wb_qxbangding_btn;
    public static final int wb_qxbangding_btn_h = 2130837749;
    public static final int wb_qxbangding_btn_n = 2130837750;
    public static final int wb_reflash_noselect = 2130837751;
    public static final int wb_share_btn = 2130837752;
    public static final int wb_share_btn_h = 2130837753;
    public static final int wb_share_btn_n = 2130837754;
    public static final int wb_share_for_qq = 2130837755;
    public static final int wb_share_for_renren;
    public static final int wb_share_for_sina = 2130837757;
    public static final int wb_shuaxing_btn = 2130837758;
    public static final int wb_shuaxing_h = 2130837759;
    public static final int wb_shuaxing_n = 2130837760;
    public static final int wb_tuijian_close;
    public static final int wb_tuijian_logo = 2130837762;
    public static final int wb_tuijian_open;
    public static final int wb_zhuanfa_btn = 2130837764;
    public static final int wb_zhuanfa_btn_h = 2130837765;
    public static final int wb_zhuanfa_btn_n = 2130837766;
    public static final int wb_zhuanfa_icon = 2130837767;
    public static final int wb_zhuanfa_noselect = 2130837768;
    public static final int wb_zhuanfa_select = 2130837769;
    public static final int wb_zhuanfa_title = 2130837770;
    public static final int wb_zhuc_for_web_btn = 2130837771;
    public static final int wb_zhuc_for_web_btn_h = 2130837772;
    public static final int wb_zhuc_for_web_btn_n = 2130837773;
    public static final int weibo_dianji_bg = 2130837774;
    public static final int wy_logo;

    static {
        article_add_h = 2130837506;
        article_add_n = 2130837507;
        article_date_btn_h = 2130837513;
        article_date_btn_n = 2130837514;
        article_faved_btn = 2130837515;
        article_favorites_btn = 2130837518;
        article_next_btn_n = 2130837526;
        article_prev_btn_n = 2130837529;
        article_small_h = 2130837533;
        article_small_n = 2130837534;
        big_h = 2130837539;
        big_n = 2130837540;
        draw_exnd_btn_h = 2130837551;
        draw_expend_btn = 2130837552;
        fontsize_large2x2 = 2130837582;
        fontsize_middle2x = 2130837583;
        fontsize_small2x2 = 2130837584;
        ic_pulltorefresh_arrow = 2130837595;
        ic_push = 2130837596;
        list_second_move = 2130837609;
        load_h = 2130837617;
        load_n = 2130837618;
        middle_h = 2130837639;
        middle_n = 2130837640;
        pic_faved_btn = 2130837671;
        pic_favorites_btn = 2130837672;
        qq_logo = 2130837678;
        renren_logo = 2130837683;
        sina_logo = 2130837717;
        small_h = 2130837718;
        small_n = 2130837719;
        sohu_logo = 2130837720;
        wb_bangding_btn = 2130837731;
        wb_qxbangding_btn = 2130837748;
        wb_share_for_renren = 2130837756;
        wb_tuijian_close = 2130837761;
        wb_tuijian_open = 2130837763;
        wy_logo = 2130837775;
    }
}
