/*
 * Fills a VideoPlayAcitivity's videoId from the "videoId" string extra of its launching intent,
 * acting as ARouter's ISyringe injector for that activity.
 */
package com.brinotro.news.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayAcitivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        /**
         * videoId
         */
        VideoPlayAcitivity substitute = (VideoPlayAcitivity) target;
        substitute.videoId = substitute.getIntent().getStringExtra("videoId");
    }
}
