package com.brilano.sdk.sdk.core;

public final class R {

    private R() {
        // private constructor
    }

    public static final class drawable {
        public static int brilano_core_loading = 2131231164;
        public static int brilano_core_icon_close = 2131231163;
        public static int brilano_core_blue_corner_button_bg = 2131231162;
        public static int brilano_core_warn_icon = 2131231165;
        public static int brilano_browser_close_icon = 2131231161;
        public static int brilano_player_view_placeholder_icon = 2131231193;
        public static int brilano_myoffer_shake_icon = 2131231185;
        public static int brilano_myoffer_finger_white_v1 = 2131231178;
        public static int brilano_myoffer_panel_textview_banner = 2131231184;
        public static int brilano_myoffer_invalid_button_shape = 2131231181;
        public static int brilano_myoffer_base_close_icon = 2131231169;
        public static int brilano_myoffer_close_icon = 2131231176;
        public static int brilano_myoffer_arrow_down_v2 = 2131231168;
        public static int brilano_myoffer_ad_logo_default = 2131231167;
        public static int brilano_interstitial_loading_default = 2131231166;
        public static int brilano_myoffer_bg_shake_thumb_hint = 2131231175;
        public static int brilano_myoffer_bg_banner = 2131231170;
        public static int brilano_myoffer_splash_bg_info = 2131231187;
        public static int brilano_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131231188;
        public static int brilano_myoffer_splash_bg_skip = 2131231189;
        public static int brilano_myoffer_left_white_arrow = 2131231182;
        public static int brilano_myoffer_bg_circle_white = 2131231173;
        public static int brilano_myoffer_feedback_icon = 2131231177;
        public static int brilano_myoffer_bg_btn_cta_banner_radius_24 = 2131231172;
        public static int brilano_myoffer_bg_feedback_button = 2131231174;
        public static int brilano_myoffer_native_bg_desc = 2131231183;
        public static int brilano_myoffer_half_screen_bg_feedback_normal = 2131231179;
        public static int brilano_myoffer_half_screen_bg_feedback_pressed = 2131231180;
        public static int brilano_myoffer_splash_ad_label_bg = 2131231186;
        public static int brilano_myoffer_video_no_mute_v2 = 2131231192;
        public static int brilano_myoffer_video_mute_icon = 2131231190;
        public static int brilano_myoffer_bg_banner_native = 2131231171;
        public static int brilano_myoffer_video_mute_v2 = 2131231191;

        private drawable() {}
    }

    public static final class string {
        public static int brilano_basead_ad_text = 2131820911;
        public static int brilano_adx_sdk_check_tips_title = 2131820910;
        public static int brilano_adx_sdk_check_tips_miss_sdk = 2131820909;
        public static int brilano_adx_sdk_check_tips_miss_adapter = 2131820908;
        public static int brilano_adx_sdk_check_tips_confirm = 2131820907;
        public static int brilano_click_to_get_reward = 2131820912;
        public static int brilano_reward_none_for_click = 2131820928;
        public static int brilano_interstitial_text_loading_default = 2131820913;
        public static int brilano_interstitial_text_next_play = 2131820914;
        public static int brilano_web_load_fail_hint = 2131820937;
        public static int brilano_web_load_fail_refresh = 2131820938;
        public static int brilano_web_land_page_dialog_title = 2131820935;
        public static int brilano_web_land_page_dialog_yes = 2131820936;
        public static int brilano_web_land_page_dialog_stay = 2131820934;
        public static int brilano_web_download_file_cancel = 2131820931;
        public static int brilano_web_download_file_confirm = 2131820932;
        public static int brilano_web_download_file_confirm_title = 2131820933;
        public static int brilano_myoffer_shake_full_title = 2131820924;
        public static int brilano_myoffer_shake_full_title_download_type = 2131820925;
        public static int brilano_myoffer_cta_install_now = 2131820918;
        public static int brilano_myoffer_cta_learn_more = 2131820919;
        public static int brilano_splash_mix_inter_will_close = 2131820930;
        public static int brilano_myoffer_splash_skip_text = 2131820926;
        public static int brilano_splash_ad_container_error = 2131820929;
        public static int brilano_reward_in_close = 2131820927;
        public static int brilano_location_ask_title = 2131820916;
        public static int brilano_location_allow = 2131820915;
        public static int brilano_location_deny = 2131820917;
        public static int brilano_myoffer_panel_funtion = 2131820920;
        public static int brilano_myoffer_panel_privacy = 2131820922;
        public static int brilano_myoffer_panel_permission = 2131820921;
        public static int brilano_myoffer_panel_version = 2131820923;

        private string() {}
    }

    public static final class layout {
        public static int brilano_interstitial_loading_layout = 2131558633;
        public static int brilano_web_load_fail_refresh = 2131558677;
        public static int brilano_base_myoffer_media_ad_view = 2131558632;
        public static int brilano_myoffer_thirdparty_full_screen = 2131558675;
        public static int brilano_myoffer_media_ad_view = 2131558652;
        public static int brilano_myoffer_include_4_element = 2131558644;
        public static int brilano_myoffer_include_4_element_with_feedback = 2131558646;
        public static int brilano_myoffer_include_guide2click_mask = 2131558648;
        public static int brilano_myoffer_include_guide2click_container = 2131558647;
        public static int brilano_myoffer_include_invalid_button = 2131558649;
        public static int brilano_myoffer_simple_guide_to_click_cta = 2131558667;
        public static int brilano_myoffer_feedback_button = 2131558640;
        public static int brilano_myoffer_panel_view_letter = 2131558664;
        public static int brilano_myoffer_panel_view_horizontal = 2131558662;
        public static int brilano_myoffer_panel_view_vertical = 2131558665;
        public static int brilano_myoffer_panel_view_bottom_banner = 2131558653;
        public static int brilano_myoffer_panel_view_empty_info = 2131558655;
        public static int brilano_myoffer_panel_view_full_screen_empty_info = 2131558661;
        public static int brilano_myoffer_banner_ad_layout_template = 2131558634;
        public static int brilano_myoffer_half_screen_horizontal = 2131558642;
        public static int brilano_myoffer_half_screen_vertical = 2131558643;
        public static int brilano_myoffer_half_screen_empty_info = 2131558641;
        public static int brilano_myoffer_include_4_element_banner = 2131558645;
        public static int brilano_myoffer_panel_view_horizontal_without_icon = 2131558663;
        public static int brilano_myoffer_panel_view_vertical_without_icon = 2131558666;
        public static int brilano_myoffer_panel_view_bottom_banner_without_icon = 2131558654;
        public static int brilano_myoffer_panel_view_endcard_landscape = 2131558657;
        public static int brilano_myoffer_panel_view_endcard_landscape_without_icon = 2131558658;
        public static int brilano_myoffer_panel_view_endcard_portrait_without_icon = 2131558659;
        public static int brilano_myoffer_panel_view_endcard_vertical_portrait = 2131558660;
        public static int brilano_myoffer_panel_view_endcard_horizontal_portrait = 2131558656;
        public static int brilano_myoffer_template_left_image = 2131558670;
        public static int brilano_myoffer_template_left_text = 2131558671;
        public static int brilano_myoffer_template_top_image = 2131558673;
        public static int brilano_myoffer_template_top_text = 2131558674;
        public static int brilano_myoffer_template_text_float = 2131558672;
        public static int brilano_privace_policy_layout = 2131558676;
        public static int brilano_myoffer_include_splash_ad_layout_ad_label = 2131558650;
        public static int brilano_myoffer_include_splash_ad_layout_skip_area = 2131558651;
        public static int brilano_myoffer_splash_ad_layout_asseblem_vertical_land = 2131558668;
        public static int brilano_myoffer_splash_ad_layout_asseblem_vertical_port = 2131558669;
        public static int brilano_myoffer_banner_native_ad_layout_320x90 = 2131558637;
        public static int brilano_myoffer_banner_native_ad_layout_300x250 = 2131558635;
        public static int brilano_myoffer_banner_native_ad_layout_320x50 = 2131558636;
        public static int brilano_myoffer_banner_native_ad_layout_728x90 = 2131558638;
        public static int brilano_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131558639;

        private layout() {}
    }

    public static final class style {
        public static int brilano_system_dialog = 2131886490;
        public static int brilano_style_full_screen_translucent_dialog = 2131886489;
        public static int brilano_myoffer_single_line_nofontpadding = 2131886488;
        public static int brilano_myoffer_single_line = 2131886487;
        public static int brilano_myoffer_half_screen = 2131886485;
        public static int brilano_myoffer_half_screen_fit_by_o = 2131886486;
        public static int brilano_myoffer_banner_privacy_text_style = 2131886484;

        private style() {}
    }

    public static final class id {
        public static int brilano_interstitial_iv_loading = 2131362538;
        public static int brilano_interstitial_tv_loading = 2131362539;
        public static int brilano_gdpr_btn_area = 2131362537;
        public static int brilano_tips_area = 2131362628;
        public static int brilano_tips = 2131362627;
        public static int brilano_web_load_fail_refresh = 2131362629;
        public static int brilano_base_media_ad_close = 2131362535;
        public static int brilano_base_media_view_content = 2131362536;
        public static int brilano_myoffer_btn_close_id = 2131362561;
        public static int brilano_myoffer_btn_close_shade_id = 2131362562;
        public static int brilano_myoffer_player_view_cover_icon_id = 2131362593;
        public static int brilano_myoffer_ad_logo_container = 2131362544;
        public static int brilano_myoffer_ad_local_logo = 2131362542;
        public static int brilano_myoffer_ad_logo = 2131362543;
        public static int brilano_myoffer_ad_lable = 2131362541;
        public static int brilano_myoffer_version_name = 2131362619;
        public static int brilano_myoffer_center_line1 = 2131362565;
        public static int brilano_myoffer_center_line2 = 2131362566;
        public static int brilano_myoffer_function_manage = 2131362572;
        public static int brilano_myoffer_privacy_agreement = 2131362597;
        public static int brilano_myoffer_permission_manage = 2131362592;
        public static int brilano_myoffer_publisher_name = 2131362598;
        public static int brilano_myoffer_rl_root = 2131362600;
        public static int brilano_myoffer_rl = 2131362599;
        public static int brilano_myoffer_player_view_id = 2131362595;
        public static int brilano_myoffer_main_resouce_container = 2131362582;
        public static int brilano_myoffer_media_ad_container = 2131362584;
        public static int brilano_myoffer_media_ad_bg_blur = 2131362583;
        public static int brilano_myoffer_media_ad_icon = 2131362587;
        public static int brilano_myoffer_media_ad_main_image_container = 2131362589;
        public static int brilano_myoffer_media_ad_main_image = 2131362588;
        public static int brilano_myoffer_media_ad_cta_container = 2131362586;
        public static int brilano_myoffer_media_ad_cta = 2131362585;
        public static int brilano_myoffer_banner_ad_logo_container = 2131362548;
        public static int brilano_myoffer_banner_ad_from = 2131362546;
        public static int brilano_myoffer_banner_self_ad_logo = 2131362557;
        public static int brilano_myoffer_banner_ad_install_btn = 2131362547;
        public static int brilano_myoffer_banner_ad_title = 2131362549;
        public static int brilano_myoffer_banner_ad_desc = 2131362545;
        public static int brilano_myoffer_panel_cta_layout = 2131362590;
        public static int brilano_myoffer_banner_view_id = 2131362560;
        public static int brilano_myoffer_banner_desc = 2131362553;
        public static int brilano_myoffer_banner_close = 2131362552;
        public static int brilano_myoffer_panel_view_blank = 2131362591;
        public static int brilano_myoffer_player_view_cover_img_id = 2131362594;
        public static int brilano_myoffer_player_view_progress_bar_id = 2131362596;
        public static int brilano_myoffer_tv_reward_tip = 2131362618;
        public static int brilano_myoffer_count_down_view_id = 2131362567;
        public static int brilano_myoffer_btn_mute_id = 2131362563;
        public static int brilano_myoffer_fl_invalid_btn = 2131362569;
        public static int brilano_myoffer_invalid_btn = 2131362577;
        public static int brilano_myoffer_wave_anim_image = 2131362620;
        public static int brilano_myoffer_wave_anim_image2 = 2131362621;
        public static int brilano_myoffer_feedback_ll_id = 2131362568;
        public static int brilano_myoffer_iv_banner_icon = 2131362578;
        public static int brilano_myoffer_banner_center_line = 2131362550;
        public static int brilano_myoffer_banner_center_line2 = 2131362551;
        public static int brilano_myoffer_guide2click_container = 2131362573;
        public static int brilano_myoffer_guide2click_mask = 2131362574;
        public static int brilano_myoffer_guide_to_click_finger = 2131362575;
        public static int brilano_myoffer_splash_ad_bottom_container = 2131362602;
        public static int brilano_myoffer_splash_ad_lable_area = 2131362606;
        public static int brilano_myoffer_splash_ad_lable = 2131362605;
        public static int brilano_myoffer_ll_ad_mute = 2131362579;
        public static int brilano_myoffer_ll_top_content = 2131362581;
        public static int brilano_myoffer_splash_ad_title = 2131362607;
        public static int brilano_myoffer_splash_skip_area = 2131362612;
        public static int brilano_myoffer_splash_skip_shade_area = 2131362613;
        public static int brilano_myoffer_splash_skip = 2131362611;
        public static int brilano_myoffer_splash_desc = 2131362609;
        public static int brilano_myoffer_splash_icon = 2131362610;
        public static int brilano_myoffer_tv_banner_title = 2131362617;
        public static int brilano_myoffer_tv_banner_desc = 2131362616;
        public static int brilano_myoffer_splash_bg = 2131362608;
        public static int brilano_myoffer_splash_ad_content_image_area = 2131362603;
        public static int brilano_ll_title_desc = 2131362540;
        public static int brilano_myoffer_ll_title_desc_container = 2131362580;
        public static int brilano_myoffer_rl_title = 2131362601;
        public static int brilano_myoffer_title_desc = 2131362615;
        public static int brilano_myoffer_splash_ad_cta_layout = 2131362604;
        public static int brilano_myoffer_four_element_container = 2131362570;
        public static int brilano_myoffer_include_4_element = 2131362576;
        public static int brilano_myoffer_four_element_container_subinfo = 2131362571;
        public static int brilano_myoffer_button_group = 2131362564;
        public static int brilano_myoffer_banner_icon = 2131362554;
        public static int brilano_myoffer_template_bg_desc = 2131362614;
        public static int brilano_myoffer_banner_icon_container = 2131362555;
        public static int brilano_myoffer_banner_template_view = 2131362559;
        public static int brilano_myoffer_banner_root = 2131362556;
        public static int brilano_myoffer_banner_self_ad_logo_label = 2131362558;
        public static int brilano_policy_reject_view = 2131362625;
        public static int brilano_policy_content_view = 2131362623;
        public static int brilano_policy_loading_view = 2131362624;
        public static int brilano_policy_webview_area = 2131362626;
        public static int brilano_policy_agree_view = 2131362622;

        private id() {}
    }

    public static final class dimen {
        public static int brilano_myoffer_landscape_banner_cta_padding_horizontal = 2131165392;
        public static int brilano_myoffer_landscape_banner_cta_max_width = 2131165391;
        public static int brilano_myoffer_splash_cta_text_size = 2131165401;
        public static int brilano_myoffer_splash_cta_padding_horizontal = 2131165399;
        public static int brilano_myoffer_splash_cta_height = 2131165398;
        public static int brilano_myoffer_ad_choice_margin_bottom = 2131165372;
        public static int brilano_myoffer_ad_choice_margin_right = 2131165373;
        public static int brilano_myoffer_ad_choice_margin_right_media_view = 2131165374;
        public static int brilano_myoffer_banner_ad_logo_width = 2131165379;
        public static int brilano_myoffer_banner_ad_logo_height = 2131165375;
        public static int brilano_myoffer_banner_ad_logo_width_l = 2131165380;
        public static int brilano_myoffer_banner_ad_logo_height_l = 2131165376;
        public static int brilano_myoffer_banner_ad_logo_width_s = 2131165381;
        public static int brilano_myoffer_banner_ad_logo_height_s = 2131165377;
        public static int brilano_myoffer_banner_ad_logo_width_xs = 2131165382;
        public static int brilano_myoffer_banner_ad_logo_height_xs = 2131165378;
        public static int brilano_myoffer_half_screen_desc_size_landscape = 2131165384;
        public static int brilano_myoffer_half_screen_desc_size_portrait = 2131165385;
        public static int brilano_myoffer_half_screen_title_size_landscape = 2131165389;
        public static int brilano_myoffer_half_screen_title_size_portrait = 2131165390;
        public static int brilano_myoffer_half_screen_button_size = 2131165383;
        public static int brilano_myoffer_half_screen_icon_size = 2131165388;
        public static int brilano_myoffer_half_screen_feedback_button_padding_left_right = 2131165386;
        public static int brilano_myoffer_half_screen_feedback_button_padding_top_bottom = 2131165387;
        public static int brilano_myoffer_template_margin_bottom = 2131165404;
        public static int brilano_myoffer_splash_cta_padding_horizontal_v2 = 2131165400;
        public static int brilano_myoffer_spread_max_distance_normal = 2131165403;
        public static int brilano_myoffer_spread_max_distance_large = 2131165402;
        public static int brilano_myoffer_panel_text_size_large = 2131165395;
        public static int brilano_myoffer_panel_text_size_middle = 2131165396;
        public static int brilano_myoffer_panel_text_size_small = 2131165397;
        public static int brilano_myoffer_normal_ad_logo_width = 2131165394;
        public static int brilano_myoffer_normal_ad_logo_height = 2131165393;
        public static int brilano_myoffer_template_margin_white = 2131165405;

        private dimen() {}
    }

    public static final class color {
        public static int brilano_dailog_background_color = 2131099835;
        public static int brilano_color_40000000 = 2131099821;
        public static int brilano_color_73000000 = 2131099822;
        public static int brilano_color_999999 = 2131099824;
        public static int brilano_splash_background_color = 2131099836;
        public static int brilano_color_confirm_dialog_line = 2131099827;
        public static int brilano_color__confirm_dialog_continue = 2131099825;
        public static int brilano_color_99000000 = 2131099823;
        public static int brilano_color_ff000000 = 2131099830;
        public static int brilano_color_cccccc = 2131099826;
        public static int brilano_color_reload_button = 2131099833;
        public static int brilano_color_red_packet_glod = 2131099831;
        public static int brilano_color_spread = 2131099834;
        public static int brilano_color_red_packet_glod2 = 2131099832;
        public static int brilano_splash_cta_color_single = 2131099837;
        public static int brilano_color_cta_text = 2131099828;
        public static int brilano_color_d9ffffff = 2131099829;

        private color() {}
    }
}
