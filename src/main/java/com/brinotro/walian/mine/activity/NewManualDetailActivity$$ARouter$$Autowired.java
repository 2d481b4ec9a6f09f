/*
 * Copies the "newsId" string extra from the launching intent into the activity's newsId field when
 * inject is called, after first looking up the router's serialization service.
 */
package com.brinotro.walian.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewManualDetailActivity$$ARouter$$Autowired
        implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        NewManualDetailActivity substitute = (NewManualDetailActivity) target;
        // Null when the intent carries no such extra.
        substitute.newsId = substitute.getIntent().getStringExtra("newsId");
    }
}
