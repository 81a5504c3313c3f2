package com.tencent.imsdk.webview.qq.library;

public final class R {
    public static final class anim {
        public static final int com_tencent_msdk_webview_more_dialog_enter = 2130968586;
        public static final int com_tencent_msdk_webview_more_dialog_exit = 2130968587;
    }

    public static final class color {
        public static final int thrdcall_black = 2131427401;
        public static final int thrdcall_menu_normal = 2131427409;
        public static final int thrdcall_menu_pressed = 2131427408;
        public static final int thrdcall_menu_text_color = 2131427407;
        public static final int thrdcall_menu_text_shadow_color = 2131427406;
        public static final int thrdcall_more_text_shadow_color = 2131427405;
        public static final int thrdcall_sharetext_color = 2131427403;
        public static final int thrdcall_theme_page_bkg_normal = 2131427404;
        public static final int thrdcall_transparent = 2131427400;
        public static final int thrdcall_white = 2131427402;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230792;
        public static final int thrdcall_back_btn_height = 2131230837;
        public static final int thrdcall_back_text_size = 2131230821;
        public static final int thrdcall_cus_height = 2131230845;
        public static final int thrdcall_dialog_content_margin = 2131230802;
        public static final int thrdcall_folder_chooser_title_height = 2131230799;
        public static final int thrdcall_folder_chooser_title_image_margin_left = 2131230800;
        public static final int thrdcall_folder_chooser_title_image_margin_right = 2131230801;
        public static final int thrdcall_grid_item_height = 2131230838;
        public static final int thrdcall_grid_item_icon_height = 2131230839;
        public static final int thrdcall_list_divider_height = 2131230824;
        public static final int thrdcall_list_header_height = 2131230822;
        public static final int thrdcall_list_header_item_margine = 2131230826;
        public static final int thrdcall_list_header_item_padding = 2131230825;
        public static final int thrdcall_list_header_item_size = 2131230823;
        public static final int thrdcall_menu_btn_height = 2131230833;
        public static final int thrdcall_menu_btn_inner_cancel_margin = 2131230835;
        public static final int thrdcall_menu_btn_inner_margin = 2131230834;
        public static final int thrdcall_menu_item_height_base = 2131230844;
        public static final int thrdcall_menu_item_icon_left_padding = 2131230842;
        public static final int thrdcall_menu_item_icon_top_padding = 2131230841;
        public static final int thrdcall_menu_item_text_left_padding = 2131230843;
        public static final int thrdcall_menu_padding_bottom = 2131230832;
        public static final int thrdcall_menu_padding_lr = 2131230831;
        public static final int thrdcall_menu_padding_top = 2131230830;
        public static final int thrdcall_menu_window_width = 2131230840;
        public static final int thrdcall_more_cancel_margin = 2131230847;
        public static final int thrdcall_more_cancel_margin_land = 2131230846;
        public static final int thrdcall_more_divider_text_size = 2131230828;
        public static final int thrdcall_more_header_text_size = 2131230827;
        public static final int thrdcall_more_icon_leftpadding = 2131230818;
        public static final int thrdcall_more_icon_margin = 2131230817;
        public static final int thrdcall_more_icon_size = 2131230816;
        public static final int thrdcall_more_item_height = 2131230815;
        public static final int thrdcall_more_item_widht = 2131230814;
        public static final int thrdcall_more_text_leftmargin = 2131230819;
        public static final int thrdcall_more_text_size = 2131230820;
        public static final int thrdcall_more_window_height = 2131230829;
        public static final int thrdcall_search_engine_dialog_item_height = 2131230805;
        public static final int thrdcall_share_dialog_icon_height = 2131230804;
        public static final int thrdcall_share_dialog_icon_width = 2131230803;
        public static final int thrdcall_share_to_item_margin = 2131230806;
        public static final int thrdcall_textsize_10 = 2131230794;
        public static final int thrdcall_textsize_16 = 2131230795;
        public static final int thrdcall_textsize_17 = 2131230796;
        public static final int thrdcall_textsize_18 = 2131230797;
        public static final int thrdcall_textsize_20 = 2131230798;
        public static final int thrdcall_titlebar_btn_margine = 2131230807;
        public static final int thrdcall_titlebar_btn_padding = 2131230836;
        public static final int thrdcall_toolbar_btn_height = 2131230812;
        public static final int thrdcall_toolbar_btn_margin = 2131230813;
        public static final int thrdcall_toolbar_btn_width = 2131230811;
        public static final int thrdcall_toolbar_height = 2131230809;
        public static final int thrdcall_toolbar_land_height = 2131230810;
        public static final int thrdcall_toolbar_plusbtn_size = 2131230808;
    }

    public static final class drawable {
        public static final int com_tencent_msdk_webview_action_sheet_base_9 = 2130837596;
        public static final int com_tencent_msdk_webview_action_sheet_button_cancel_click = 2130837597;
        public static final int com_tencent_msdk_webview_action_sheet_button_cancel_normal = 2130837598;
        public static final int com_tencent_msdk_webview_bg_light = 2130837599;
        public static final int com_tencent_msdk_webview_browser_dialog_btn_cancel_bkg = 2130837600;
        public static final int com_tencent_msdk_webview_close = 2130837601;
        public static final int com_tencent_msdk_webview_delete_fg = 2130837602;
        public static final int com_tencent_msdk_webview_fav = 2130837603;
        public static final int com_tencent_msdk_webview_left = 2130837604;
        public static final int com_tencent_msdk_webview_more = 2130837605;
        public static final int com_tencent_msdk_webview_open_by_other_browser = 2130837606;
        public static final int com_tencent_msdk_webview_open_by_qq_browser = 2130837607;
        public static final int com_tencent_msdk_webview_qqbrowser = 2130837608;
        public static final int com_tencent_msdk_webview_refresh = 2130837609;
        public static final int com_tencent_msdk_webview_right = 2130837610;
        public static final int com_tencent_msdk_webview_share_friend = 2130837611;
        public static final int com_tencent_msdk_webview_share_qq = 2130837612;
        public static final int com_tencent_msdk_webview_share_qzone = 2130837613;
        public static final int com_tencent_msdk_webview_share_weixin = 2130837614;
        public static final int com_tencent_msdk_webview_sheet_btn_cancel_bkg = 2130837615;
        public static final int com_tencent_msdk_webview_stop = 2130837616;
        public static final int com_tencent_msdk_webview_titlebar_bkg = 2130837617;
        public static final int com_tencent_msdk_webview_titlebar_btn_back_bkg = 2130837618;
        public static final int com_tencent_msdk_webview_titlebar_btn_back_bkg_normal = 2130837619;
        public static final int com_tencent_msdk_webview_titlebar_btn_back_bkg_pressed = 2130837620;
        public static final int com_tencent_msdk_webview_titlebar_btn_more_bkg = 2130837621;
        public static final int com_tencent_msdk_webview_titlebar_btn_more_bkg_normal = 2130837622;
        public static final int com_tencent_msdk_webview_titlebar_btn_more_bkg_pressed = 2130837623;
        public static final int com_tencent_msdk_webview_toolbar_back_bkg = 2130837624;
        public static final int com_tencent_msdk_webview_toolbar_bg = 2130837625;
        public static final int com_tencent_msdk_webview_toolbar_btn_fg = 2130837626;
        public static final int com_tencent_msdk_webview_toolbar_btn_fg_pressed = 2130837627;
        public static final int thrdcall_delete_bg = 2130837863;
        public static final int thrdcall_shareitems_bg = 2130837864;
        public static final int thrdcall_sheet_cancel_btn_click = 2130837866;
        public static final int thrdcall_sheet_cancel_btn_normal = 2130837865;
        public static final int thrdcall_transparent = 2130837862;
    }

    public static final class id {
        public static final int back = 2131493007;
        public static final int dlg_btn_cancel = 2131492995;
        public static final int dlg_gridview = 2131492994;
        public static final int fav = 2131492998;
        public static final int forward = 2131493008;
        public static final int itemImage = 2131492992;
        public static final int itemText = 2131492993;
        public static final int land_fav = 2131493012;
        public static final int land_more = 2131493013;
        public static final int land_open_by_qq_browser = 2131493011;
        public static final int more = 2131493000;
        public static final int open_by_qq_browser = 2131492999;
        public static final int playout = 2131492996;
        public static final int r_toolbar = 2131493003;
        public static final int refresh = 2131493010;
        public static final int return_app = 2131493005;
        public static final int s_back = 2131493004;
        public static final int stop = 2131493009;
        public static final int titlebar = 2131492997;
        public static final int toolbar = 2131493006;
        public static final int toolbar_holder = 2131493002;
        public static final int webview = 2131492991;
        public static final int webview_framelayout = 2131493001;
        public static final int wlayout = 2131492990;
    }

    public static final class layout {
        public static final int com_tencent_msdk_webview = 2130903074;
        public static final int com_tencent_msdk_webview_colors = 2130903075;
        public static final int com_tencent_msdk_webview_dimens = 2130903076;
        public static final int com_tencent_msdk_webview_dlg_griditem = 2130903077;
        public static final int com_tencent_msdk_webview_dlg_sheet = 2130903078;
        public static final int com_tencent_msdk_webview_strings = 2130903079;
        public static final int com_tencent_msdk_webview_window = 2130903080;
    }

    public static final class string {
        public static final int msdk_more_shareToQQ = 2131165472;
        public static final int msdk_more_shareToQQ_url_too_long = 2131165474;
        public static final int msdk_more_shareToQzone = 2131165470;
        public static final int msdk_more_shareToWx = 2131165473;
        public static final int msdk_more_shareToWxFriend = 2131165471;
        public static final int msdk_uninstall_qq = 2131165476;
        public static final int msdk_uninstall_wx = 2131165477;
        public static final int msdk_untitle_share = 2131165478;
        public static final int msdk_upload_file_title = 2131165475;
        public static final int thrdcall_back = 2131165444;
        public static final int thrdcall_cancel = 2131165448;
        public static final int thrdcall_confirm = 2131165447;
        public static final int thrdcall_copy_sucsess = 2131165445;
        public static final int thrdcall_copylink = 2131165456;
        public static final int thrdcall_fav = 2131165453;
        public static final int thrdcall_fitscreen = 2131165455;
        public static final int thrdcall_image_viewer_save_failed = 2131165449;
        public static final int thrdcall_menu_bookmark = 2131165465;
        public static final int thrdcall_menu_fav = 2131165466;
        public static final int thrdcall_menu_readmode = 2131165464;
        public static final int thrdcall_menu_saveflow = 2131165469;
        public static final int thrdcall_openbrowser = 2131165458;
        public static final int thrdcall_openqbx = 2131165459;
        public static final int thrdcall_recom_mtt_content = 2131165468;
        public static final int thrdcall_recom_mtt_title = 2131165467;
        public static final int thrdcall_save_pic_item = 2131165461;
        public static final int thrdcall_save_pic_title = 2131165460;
        public static final int thrdcall_save_success = 2131165462;
        public static final int thrdcall_share = 2131165452;
        public static final int thrdcall_share_more = 2131165451;
        public static final int thrdcall_share_qq = 2131165457;
        public static final int thrdcall_share_to = 2131165450;
        public static final int thrdcall_sharepage_find_app_fail = 2131165446;
        public static final int thrdcall_ss = 2131165454;
        public static final int thrdcall_unfetch_url = 2131165463;
    }
}
