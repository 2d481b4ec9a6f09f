/*
 * Fills BrowserActivity.url from the "url" string extra of the target's intent when ARouter calls
 * inject. The target must be a BrowserActivity, or the cast throws.
 */
package com.brinotro.walian.base.core.browser;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class BrowserActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
        BrowserActivity substitute = (BrowserActivity)target;
        substitute.url = substitute.getIntent().getStringExtra("url");
    }
}
