/*
 * String constants for navigation. ProtocolPaths builds a full web address for the registration
 * agreement from the configured H5 base URL. MainPaths holds relative route strings for screens,
 * grouped by prefixes such as /app, /user, /media and /core.
 */
package com.zalleza.datamanager;

/**
 * 路由的路径地址
 */
public class RoutePaths {

    //协议管理
    public static class ProtocolPaths {
        /**
         * Unlike the MainPaths entries, this is the configured base URL plus a fragment route, not
         * a bare path.
         */
        public static final String REGISTER = AppConfig.h5BaseUrl + "/#/protocol/reg";
    }

    //主模块的Fragemnt或者Activity路径
    public static class MainPaths {
        public static final String MEDIA_PLAY = "/media/play";     //音频播放
        public static final String VIDEO_PLAY = "/video/play";     //视频播放

        public static final String HOME = "/app/home";             //首页
        public static final String MANUAL_DETAIL = "/app/manualDetail";
        public static final String NEWS_DETAIL = "/news/detail";     //新闻详情

        /**
         * 用户模块
         */
        public static final String MINE = "/app/mine";             //我的
        public static final String LOGIN = "/user/login";  //登录
        public static final String MESSAGE = "/user/message";      //消息
        public static final String HELPER = "/user/helper";        //帮助

        public static final String BROWSER = "/core/browser";  // 浏览器

    }
}
