package com.aliyun.vodplayer.download;

import com.aliyun.vodplayer.media.PlayAuthSource;

/**
 * 自行实现接口，根据参数创建PlayAuthSource。
 */
public interface PlayAuthMediaFactory {
    /**
     * 创建PlayAuthSource
     * @param vid 点播id
     * @param playAuth 凭证
     * @param region 点播region
     * @param quality 清晰度
     * @param definitionFeatures quality详细描述
     * @return PlayAuthSource
     */
    PlayAuthSource createMedia(String vid, String playAuth, String region, String quality, boolean definitionFeatures);
}
