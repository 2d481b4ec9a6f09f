/*
 * Sets a NewsDetailActivity's newsId and type fields from the "newsId" and "type" extras of its
 * current intent; type keeps its present value when its extra is missing. It also gets a
 * SerializationService from ARouter and keeps it in a field.
 */
package com.brinotro.news.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsDetailActivity substitute = (NewsDetailActivity)target;
    substitute.newsId = substitute.getIntent().getStringExtra("newsId");
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
