package com.aliyun.vodplayer.download;

import com.aliyun.vodplayer.media.StsSource;

/**
 * 自行实现接口，根据参数创建StsSource。
 */
public interface StsMediaFactory {
    /**
     * 创建StsSource
     * @return StsSource
     */
    StsSource createMedia(String videoId, String accessKeyId, String accessKeySecret, String securityToken, boolean definitionFeatures);
}
