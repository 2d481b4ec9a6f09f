package com.brabevik.umeng;

public final class R {

    public static final class string {
        public static final int app_name = 2131624048;
        public static final int umeng_example_home_btn_plus = 2131624171;
        public static final int umeng_socialize_cancel_btn_str = 2131624172;
        public static final int umeng_socialize_content_hint = 2131624173;
        public static final int umeng_socialize_female = 2131624174;
        public static final int umeng_socialize_mail = 2131624175;
        public static final int umeng_socialize_male = 2131624176;
        public static final int umeng_socialize_send_btn_str = 2131624177;
        public static final int umeng_socialize_share = 2131624178;
        public static final int umeng_socialize_sina = 2131624179;
        public static final int umeng_socialize_sms = 2131624180;
        public static final int umeng_socialize_text_add_custom_platform = 2131624181;
        public static final int umeng_socialize_text_alipay_key = 2131624182;
        public static final int umeng_socialize_text_dingding_key = 2131624183;
        public static final int umeng_socialize_text_douban_key = 2131624184;
        public static final int umeng_socialize_text_dropbox_key = 2131624185;
        public static final int umeng_socialize_text_evernote_key = 2131624186;
        public static final int umeng_socialize_text_facebook_key = 2131624187;
        public static final int umeng_socialize_text_facebookmessager_key = 2131624188;
        public static final int umeng_socialize_text_flickr_key = 2131624189;
        public static final int umeng_socialize_text_foursquare_key = 2131624190;
        public static final int umeng_socialize_text_googleplus_key = 2131624191;
        public static final int umeng_socialize_text_instagram_key = 2131624192;
        public static final int umeng_socialize_text_kakao_key = 2131624193;
        public static final int umeng_socialize_text_laiwangdynamic_key = 2131624194;
        public static final int umeng_socialize_text_line_key = 2131624195;
        public static final int umeng_socialize_text_linkedin_key = 2131624196;
        public static final int umeng_socialize_text_more_key = 2131624197;
        public static final int umeng_socialize_text_pinterest_key = 2131624198;
        public static final int umeng_socialize_text_pocket_key = 2131624199;
        public static final int umeng_socialize_text_qq_key = 2131624200;
        public static final int umeng_socialize_text_qq_zone_key = 2131624201;
        public static final int umeng_socialize_text_renren_key = 2131624202;
        public static final int umeng_socialize_text_sina_key = 2131624203;
        public static final int umeng_socialize_text_tencent_key = 2131624204;
        public static final int umeng_socialize_text_tumblr_key = 2131624205;
        public static final int umeng_socialize_text_twitter_key = 2131624206;
        public static final int umeng_socialize_text_vkontakte_key = 2131624207;
        public static final int umeng_socialize_text_waitting_share = 2131624208;
        public static final int umeng_socialize_text_weixin_circle_key = 2131624209;
        public static final int umeng_socialize_text_weixin_fav_key = 2131624210;
        public static final int umeng_socialize_text_weixin_key = 2131624211;
        public static final int umeng_socialize_text_wenxin_fav = 2131624212;
        public static final int umeng_socialize_text_whatsapp_key = 2131624213;
        public static final int umeng_socialize_text_ydnote_key = 2131624214;
        public static final int umeng_socialize_text_yixin_key = 2131624215;
        public static final int umeng_socialize_text_yixincircle_key = 2131624216;
    }

    public static final class style {
        public static final int ACPLDialog = 2131689472;
        public static final int Theme_UMDefault = 2131689785;
        public static final int Theme_UMDialog = 2131689786;
        public static final int umeng_socialize_action_bar_item_im = 2131689924;
        public static final int umeng_socialize_action_bar_item_tv = 2131689925;
        public static final int umeng_socialize_action_bar_itemlayout = 2131689926;
        public static final int umeng_socialize_divider = 2131689927;
        public static final int umeng_socialize_edit_padding = 2131689928;
        public static final int umeng_socialize_list_item = 2131689929;
        public static final int umeng_socialize_popup_dialog = 2131689930;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131361987;
        public static final int umeng_socialize_oauth_dialog = 2131362007;
    }

    public static final class id {
        public static final int progress_bar_parent = 2131231181;
        public static final int socialize_image_view = 2131231299;
        public static final int socialize_text_view = 2131231300;
        public static final int umeng_back = 2131231502;
        public static final int umeng_share_btn = 2131231503;
        public static final int umeng_socialize_follow = 2131231504;
        public static final int umeng_socialize_follow_check = 2131231505;
        public static final int umeng_socialize_titlebar = 2131231506;
        public static final int umeng_title = 2131231507;
        public static final int webView = 2131231534;
    }

    public static final class drawable {
        public static final int ic_launcher = 2131165388;
        public static final int retry_btn_default = 2131165471;
        public static final int retry_btn_press = 2131165472;
        public static final int retry_btn_selector = 2131165473;
        public static final int shanxun_share_browser_close = 2131165486;
        public static final int umeng_socialize_back_icon = 2131165546;
        public static final int umeng_socialize_btn_bg = 2131165547;
        public static final int umeng_socialize_copy = 2131165548;
        public static final int umeng_socialize_copyurl = 2131165549;
        public static final int umeng_socialize_delete = 2131165550;
        public static final int umeng_socialize_edit_bg = 2131165551;
        public static final int umeng_socialize_fav = 2131165552;
        public static final int umeng_socialize_menu_default = 2131165553;
        public static final int umeng_socialize_more = 2131165554;
        public static final int umeng_socialize_qq = 2131165555;
        public static final int umeng_socialize_qzone = 2131165556;
        public static final int umeng_socialize_share_music = 2131165557;
        public static final int umeng_socialize_share_video = 2131165558;
        public static final int umeng_socialize_share_web = 2131165559;
        public static final int umeng_socialize_sina = 2131165560;
        public static final int umeng_socialize_wechat = 2131165561;
        public static final int umeng_socialize_wxcircle = 2131165562;
        public static final int weibosdk_common_shadow_top = 2131165568;
    }

    public static final class dimen {
        public static final int alphabet_size = 2131099754;
        public static final int umeng_socialize_pad_window_height = 2131099975;
        public static final int umeng_socialize_pad_window_width = 2131099976;
    }

    public static final class color {
        public static final int umeng_socialize_color_group = 2131034399;
        public static final int umeng_socialize_comments_bg = 2131034400;
        public static final int umeng_socialize_divider = 2131034401;
        public static final int umeng_socialize_edit_bg = 2131034402;
        public static final int umeng_socialize_grid_divider_line = 2131034403;
        public static final int umeng_socialize_list_item_bgcolor = 2131034404;
        public static final int umeng_socialize_list_item_textcolor = 2131034405;
        public static final int umeng_socialize_shareactivity = 2131034406;
        public static final int umeng_socialize_shareactivitydefault = 2131034407;
        public static final int umeng_socialize_text_friends_list = 2131034408;
        public static final int umeng_socialize_text_share_content = 2131034409;
        public static final int umeng_socialize_text_time = 2131034410;
        public static final int umeng_socialize_text_title = 2131034411;
        public static final int umeng_socialize_text_ucenter = 2131034412;
        public static final int umeng_socialize_ucenter_bg = 2131034413;
        public static final int umeng_socialize_web_bg = 2131034414;
    }
}
