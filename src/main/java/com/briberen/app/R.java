package com.briberen.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int bg = 2131034145;
        public static final int bg_soft = 2131034146;
        public static final int bg_soft2 = 2131034147;
        public static final int brand = 2131034148;
        public static final int brand_dark = 2131034149;
        public static final int brand_light = 2131034150;
        public static final int green = 2131034211;
        public static final int line = 2131034214;
        public static final int nav_color = 2131034838;
        public static final int orange = 2131034841;
        public static final int red = 2131034850;
        public static final int text = 2131034863;
        public static final int text_hint = 2131034864;
        public static final int text_sub = 2131034865;
        public static final int white = 2131034868;
        public static final int white_30 = 2131034869;
        public static final int white_60 = 2131034870;
        public static final int white_80 = 2131034871;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_ann_bar = 2131165305;
        public static final int bg_ann_tag = 2131165306;
        public static final int bg_badge_blue = 2131165307;
        public static final int bg_btn_logout = 2131165308;
        public static final int bg_btn_pay = 2131165309;
        public static final int bg_btn_primary = 2131165310;
        public static final int bg_btn_view = 2131165311;
        public static final int bg_card = 2131165312;
        public static final int bg_channel_normal = 2131165313;
        public static final int bg_channel_selected = 2131165314;
        public static final int bg_circle_soft = 2131165315;
        public static final int bg_circle_white = 2131165316;
        public static final int bg_contact_card = 2131165317;
        public static final int bg_content_round = 2131165318;
        public static final int bg_copy_pill = 2131165319;
        public static final int bg_count_badge = 2131165320;
        public static final int bg_header_blue = 2131165321;
        public static final int bg_icon_soft = 2131165322;
        public static final int bg_input = 2131165323;
        public static final int bg_pill_soft = 2131165324;
        public static final int bg_product_normal = 2131165325;
        public static final int bg_product_selected = 2131165326;
        public static final int bg_progress = 2131165327;
        public static final int bg_red_dot = 2131165328;
        public static final int bg_search_onblue = 2131165329;
        public static final int bg_sheet = 2131165330;
        public static final int bg_sheet_close = 2131165331;
        public static final int bg_tab_active = 2131165332;
        public static final int bg_tab_normal = 2131165333;
        public static final int chip_onblue = 2131165342;
        public static final int dog = 2131165348;
        public static final int dog_circle = 2131165349;
        public static final int dot_active = 2131165350;
        public static final int dot_normal = 2131165351;
        public static final int ic_alipay_official = 2131165352;
        public static final int ic_apps = 2131165353;
        public static final int ic_browser = 2131165355;
        public static final int ic_crown = 2131165364;
        public static final int ic_discover = 2131165365;
        public static final int ic_download = 2131165366;
        public static final int ic_group = 2131165367;
        public static final int ic_home = 2131165368;
        public static final int ic_lock = 2131165370;
        public static final int ic_mine = 2131165374;
        public static final int ic_nfc = 2131165379;
        public static final int ic_service = 2131165381;
        public static final int ic_wechat_official = 2131165382;
        public static final int tree_anim = 2131165457;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_banner = 2131230790;
        public static final int ad_dots = 2131230791;
        public static final int ad_image = 2131230792;
        public static final int ad_logo = 2131230793;
        public static final int ann_bar = 2131230802;
        public static final int ann_bar_text = 2131230803;
        public static final int auth_btn = 2131230809;
        public static final int auth_confirm = 2131230810;
        public static final int auth_password = 2131230811;
        public static final int auth_tip = 2131230812;
        public static final int auth_title = 2131230813;
        public static final int auth_username = 2131230814;
        public static final int bottom_nav = 2131230826;
        public static final int browser_back = 2131230831;
        public static final int browser_progress = 2131230832;
        public static final int browser_refresh = 2131230833;
        public static final int browser_title = 2131230834;
        public static final int browser_web = 2131230835;
        public static final int btn_view = 2131230836;
        public static final int card_img = 2131230841;
        public static final int card_rv = 2131230842;
        public static final int card_title = 2131230843;
        public static final int channel_check = 2131230853;
        public static final int channel_icon = 2131230854;
        public static final int channel_name = 2131230855;
        public static final int confirm_password = 2131230868;
        public static final int contact_close = 2131230870;
        public static final int contact_copy = 2131230871;
        public static final int contact_empty = 2131230872;
        public static final int contact_icon = 2131230873;
        public static final int contact_label = 2131230874;
        public static final int contact_list = 2131230875;
        public static final int contact_title = 2131230876;
        public static final int contact_value = 2131230877;
        public static final int download_badge = 2131230911;
        public static final int download_browser = 2131230912;
        public static final int download_close = 2131230913;
        public static final int download_entry = 2131230914;
        public static final int download_icon = 2131230915;
        public static final int download_local = 2131230916;
        public static final int download_name = 2131230917;
        public static final int download_percent = 2131230918;
        public static final int download_progress = 2131230919;
        public static final int download_status = 2131230920;
        public static final int downloads_back = 2131230921;
        public static final int downloads_clear = 2131230922;
        public static final int downloads_empty = 2131230923;
        public static final int downloads_rv = 2131230924;
        public static final int empty_btn = 2131230942;
        public static final int empty_text = 2131230943;
        public static final int empty_view = 2131230944;
        public static final int home_avatar = 2131230982;
        public static final int home_avatar_badge = 2131230983;
        public static final int home_avatar_dot = 2131230984;
        public static final int home_avatar_img = 2131230985;
        public static final int hot_rv = 2131230988;
        public static final int icon_img = 2131230991;
        public static final int icon_text = 2131230992;
        public static final int info_card = 2131231001;
        public static final int line_after_group = 2131231016;
        public static final int line_after_pwd = 2131231017;
        public static final int line_after_vip = 2131231018;
        public static final int line_between_nfc_pwd = 2131231019;
        public static final int logout_btn = 2131231023;
        public static final int menu_group = 2131231050;
        public static final int menu_nfc = 2131231051;
        public static final int menu_pwd = 2131231052;
        public static final int menu_service = 2131231053;
        public static final int menu_vip = 2131231054;
        public static final int menu_vip_desc = 2131231055;
        public static final int menu_vip_name = 2131231056;
        public static final int mine_avatar = 2131231059;
        public static final int mine_badge = 2131231060;
        public static final int mine_slogan = 2131231061;
        public static final int mine_title = 2131231062;
        public static final int mine_tree = 2131231063;
        public static final int nav_app = 2131231096;
        public static final int nav_container = 2131231097;
        public static final int nav_discover = 2131231098;
        public static final int nav_home = 2131231099;
        public static final int nav_mine = 2131231100;
        public static final int new_password = 2131231111;
        public static final int nfc_back = 2131231112;
        public static final int nfc_go_write = 2131231113;
        public static final int nfc_icon = 2131231114;
        public static final int nfc_status = 2131231115;
        public static final int nfc_title = 2131231116;
        public static final int old_password = 2131231126;
        public static final int pay_back = 2131231141;
        public static final int pay_web = 2131231142;
        public static final int product_days = 2131231150;
        public static final int product_price = 2131231151;
        public static final int product_title = 2131231152;
        public static final int pwd_submit = 2131231155;
        public static final int pwd_tip = 2131231156;
        public static final int search_input = 2131231184;
        public static final int site_desc = 2131231212;
        public static final int site_name = 2131231213;
        public static final int site_rv = 2131231214;
        public static final int tab_login = 2131231247;
        public static final int tab_register = 2131231248;
        public static final int tabs_container = 2131231249;
        public static final int update_content = 2131231299;
        public static final int update_later = 2131231300;
        public static final int update_ok = 2131231301;
        public static final int update_title = 2131231302;
        public static final int user_card = 2131231304;
        public static final int vip_channel_list = 2131231312;
        public static final int vip_close = 2131231313;
        public static final int vip_pay_btn = 2131231314;
        public static final int vip_product_list = 2131231315;
        public static final int vip_sub = 2131231316;
        public static final int vip_title = 2131231317;
        public static final int writer_back = 2131231327;
        public static final int writer_code = 2131231328;
        public static final int writer_icon = 2131231329;
        public static final int writer_preview = 2131231330;
        public static final int writer_status = 2131231331;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_browser = 2131427356;
        public static final int activity_downloads = 2131427357;
        public static final int activity_main = 2131427358;
        public static final int activity_nfc = 2131427359;
        public static final int activity_nfc_writer = 2131427360;
        public static final int activity_pay = 2131427361;
        public static final int dialog_auth = 2131427378;
        public static final int dialog_contact = 2131427379;
        public static final int dialog_download = 2131427380;
        public static final int dialog_pwd = 2131427381;
        public static final int dialog_update = 2131427382;
        public static final int dialog_vip = 2131427383;
        public static final int fragment_app = 2131427384;
        public static final int fragment_discover = 2131427385;
        public static final int fragment_home = 2131427386;
        public static final int fragment_mine = 2131427387;
        public static final int item_card = 2131427388;
        public static final int item_contact = 2131427389;
        public static final int item_download = 2131427390;
        public static final int item_site = 2131427391;
        public static final int item_vip_channel = 2131427392;
        public static final int item_vip_product = 2131427393;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav = 2131558400;

        private menu() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689500;
        public static final int tab_app = 2131689638;
        public static final int tab_discover = 2131689639;
        public static final int tab_home = 2131689640;
        public static final int tab_mine = 2131689641;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_BribeRen = 2131755550;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_provider = 2131886080;

        private xml() {
        }
    }
}
