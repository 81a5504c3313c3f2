package com.example.msdklibrary;

public final class R {

    public static final class anim {
        public static final int thrdcall_activity_push_in = 2130968590;
        public static final int thrdcall_activity_push_out = 2130968591;
        public static final int thrdcall_more_dialog_enter = 2130968592;
        public static final int thrdcall_more_dialog_exit = 2130968593;
    }

    public static final class color {
        public static final int black = 2131427411;
        public static final int notice_bg_color = 2131427415;
        public static final int notice_btn_bg_color = 2131427419;
        public static final int notice_btn_text_color = 2131427420;
        public static final int notice_content_text_color = 2131427417;
        public static final int notice_line_color = 2131427418;
        public static final int notice_main_bg_color = 2131427413;
        public static final int notice_main_title_text_color = 2131427414;
        public static final int notice_theme_page_bkg_normal = 2131427421;
        public static final int notice_title_text_color = 2131427416;
        public static final int notice_web_failed = 2131427423;
        public static final int notice_web_loading = 2131427422;
        public static final int thrdcall_black = 2131427401;
        public static final int thrdcall_menu_normal = 2131427409;
        public static final int thrdcall_menu_pressed = 2131427408;
        public static final int thrdcall_menu_text_color = 2131427407;
        public static final int thrdcall_menu_text_shadow_color = 2131427406;
        public static final int thrdcall_more_text_shadow_color = 2131427405;
        public static final int thrdcall_theme_page_bkg_normal = 2131427404;
        public static final int thrdcall_transparent = 2131427400;
        public static final int thrdcall_white = 2131427402;
        public static final int transparent = 2131427410;
        public static final int white = 2131427412;
    }

    public static final class dimen {
        public static final int confirm_textsize = 2131230852;
        public static final int dialog_content_margin = 2131230863;
        public static final int folder_chooser_title_height = 2131230860;
        public static final int folder_chooser_title_image_margin_left = 2131230861;
        public static final int folder_chooser_title_image_margin_right = 2131230862;
        public static final int image_height_h = 2131230853;
        public static final int image_height_v = 2131230855;
        public static final int image_width_h = 2131230854;
        public static final int image_width_v = 2131230856;
        public static final int notice_content = 2131230849;
        public static final int notice_title = 2131230851;
        public static final int notice_width = 2131230848;
        public static final int roll_dialog_height = 2131230857;
        public static final int roll_height = 2131230859;
        public static final int roll_textsize = 2131230858;
        public static final int search_engine_dialog_item_height = 2131230866;
        public static final int share_dialog_icon_height = 2131230865;
        public static final int share_dialog_icon_width = 2131230864;
        public static final int share_to_item_margin = 2131230867;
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
        public static final int title = 2131230850;
        public static final int white_list_body_size = 2131230869;
        public static final int white_list_button_corner_radius = 2131230871;
        public static final int white_list_button_text_size = 2131230870;
        public static final int white_list_title_size = 2131230868;
    }

    public static final class drawable {
        public static final int appfw_home_list_devider = 2130837567;
        public static final int com_tencent_msdk_push_icon = 2130837595;
        public static final int com_tencent_tmassistant_sdk_button_bg = 2130837628;
        public static final int com_tencent_tmassistant_sdk_button_blue = 2130837629;
        public static final int com_tencent_tmassistant_sdk_button_gray = 2130837630;
        public static final int com_tencent_tmassistant_sdk_button_green = 2130837631;
        public static final int com_tencent_tmassistant_sdk_negtive_btn = 2130837632;
        public static final int com_tencent_tmassistant_sdk_negtive_btn_pressed = 2130837633;
        public static final int com_tencent_tmassistant_sdk_popup_bg = 2130837634;
        public static final int com_tencent_tmassistant_sdk_positive_btn = 2130837635;
        public static final int com_tencent_tmassistant_sdk_positive_btn_pressed = 2130837636;
        public static final int com_tencent_tmassistant_sdk_pregress_button = 2130837637;
        public static final int msdk_open_by_other_browser = 2130837681;
        public static final int msdk_open_by_qq_browser = 2130837682;
        public static final int msdk_share_friend = 2130837683;
        public static final int msdk_share_qq = 2130837684;
        public static final int msdk_share_qzone = 2130837685;
        public static final int msdk_share_weixin = 2130837686;
        public static final int msdk_thrdcall_action_sheet_base_9 = 2130837687;
        public static final int msdk_thrdcall_action_sheet_button_cancel_click = 2130837688;
        public static final int msdk_thrdcall_action_sheet_button_cancel_normal = 2130837689;
        public static final int msdk_thrdcall_browser_dialog_btn_cancel_bkg = 2130837691;
        public static final int msdk_thrdcall_btn_refresh_bkg_normal = 2130837692;
        public static final int msdk_thrdcall_btn_stop_bkg_normal = 2130837693;
        public static final int msdk_thrdcall_titlebar_bkg = 2130837710;
        public static final int msdk_thrdcall_titlebar_btn_back_bkg = 2130837711;
        public static final int msdk_thrdcall_titlebar_btn_back_bkg_normal = 2130837712;
        public static final int msdk_thrdcall_titlebar_btn_back_bkg_pressed = 2130837713;
        public static final int msdk_thrdcall_titlebar_btn_more_bkg = 2130837714;
        public static final int msdk_thrdcall_titlebar_btn_more_bkg_normal = 2130837715;
        public static final int msdk_thrdcall_titlebar_btn_more_bkg_pressed = 2130837716;
        public static final int msdk_thrdcall_toolbar_back_bkg = 2130837717;
        public static final int msdk_thrdcall_toolbar_btn_back_bkg_normal = 2130837719;
        public static final int msdk_thrdcall_toolbar_btn_fg = 2130837720;
        public static final int msdk_thrdcall_toolbar_btn_fg_pressed = 2130837721;
        public static final int msdk_thrdcall_toolbar_btn_forward_bkg_normal = 2130837722;
        public static final int msdk_thrdcall_toolbar_qqbrowser = 2130837724;
        public static final int thrdcall_transparent = 2130837862;
        public static final int transparent = 2130837867;
    }

    public static final class id {
        public static final int ButtonLayout = 2131493020;
        public static final int LinearLayout1 = 2131493014;
        public static final int back = 2131493007;
        public static final int content = 2131493017;
        public static final int dlg_body_tv = 2131493019;
        public static final int dlg_btn_cancel = 2131492995;
        public static final int dlg_gridview = 2131492994;
        public static final int dlg_title_tv = 2131493015;
        public static final int download_pb = 2131493024;
        public static final int forward = 2131493008;
        public static final int itemImage = 2131492992;
        public static final int itemText = 2131492993;
        public static final int line = 2131493016;
        public static final int more = 2131493000;
        public static final int negtive_btn = 2131493021;
        public static final int open_by_qq_browser = 2131492999;
        public static final int playout = 2131492996;
        public static final int positive_btn = 2131493023;
        public static final int positive_btn_frame_layout = 2131493022;
        public static final int progress_txt_tv = 2131493025;
        public static final int refresh = 2131493010;
        public static final int return_app = 2131493005;
        public static final int scrollView1 = 2131493018;
        public static final int stop = 2131493009;
        public static final int title = 2131492927;
        public static final int titlebar = 2131492997;
        public static final int toolbar = 2131493006;
        public static final int toolbar_holder = 2131493002;
        public static final int webview = 2131492991;
        public static final int webview_framelayout = 2131493001;
    }

    public static final class integer {
        public static final int thrdcall_more_gridview_num = 2131361797;
    }

    public static final class layout {
        public static final int com_tencent_tmassistant_sdk_white_list_dlg = 2130903081;
        public static final int msdk_thrdcall_dlg_griditem = 2130903103;
        public static final int msdk_thrdcall_dlg_sheet = 2130903104;
        public static final int msdk_thrdcall_window = 2130903105;
    }

    public static final class string {
        public static final int msdk_more_shareToQQ = 2131165472;
        public static final int msdk_more_shareToQQ_url_too_long = 2131165474;
        public static final int msdk_more_shareToQzone = 2131165470;
        public static final int msdk_more_shareToWx = 2131165473;
        public static final int msdk_more_shareToWxFriend = 2131165471;
        public static final int msdk_uninstall_qq = 2131165476;
        public static final int msdk_uninstall_wx = 2131165477;
        public static final int msdk_upload_file_title = 2131165475;
        public static final int notice_action_settings = 2131165481;
        public static final int notice_btn_confirm = 2131165482;
        public static final int notice_btn_more = 2131165483;
        public static final int notice_roll_notice = 2131165480;
        public static final int notice_system_notice = 2131165479;
        public static final int notice_web_failed = 2131165485;
        public static final int notice_web_loading = 2131165484;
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
        public static final int white_list_dlg_body = 2131165487;
        public static final int white_list_dlg_title = 2131165486;
        public static final int white_list_download_fail = 2131165497;
        public static final int white_list_negtive = 2131165496;
        public static final int white_list_negtive_known = 2131165501;
        public static final int white_list_network_error = 2131165503;
        public static final int white_list_network_not_connected = 2131165499;
        public static final int white_list_positive_continue = 2131165494;
        public static final int white_list_positive_download = 2131165490;
        public static final int white_list_positive_downloading = 2131165491;
        public static final int white_list_positive_install = 2131165493;
        public static final int white_list_positive_redirect = 2131165489;
        public static final int white_list_positive_retry = 2131165495;
        public static final int white_list_positive_retry_again = 2131165502;
        public static final int white_list_positive_update = 2131165492;
        public static final int white_list_server_error = 2131165500;
        public static final int white_list_submit = 2131165498;
        public static final int white_list_title = 2131165488;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099952;
        public static final int AppTheme = 2131099951;
        public static final int CallActivityAnimationNone = 2131100010;
        public static final int DialogBase = 2131100009;
        public static final int NoticeAlertTheme = 2131100012;
        public static final int PopupNoticeActivity = 2131100011;
        public static final int SheetDialogAnimation = 2131100015;
        public static final int SheetDialogTheme = 2131100013;
        public static final int WebviewDialogStyle = 2131100014;
        public static final int layout_fix = 2131100004;
        public static final int layout_full = 2131100005;
        public static final int layout_horizontal = 2131100007;
        public static final int layout_vertical = 2131100008;
        public static final int layout_wrap = 2131100006;
        public static final int while_list_dialog = 2131100016;
    }
}
