/*
 * Injects route parameters into DailyRecommendLinkDetailAct when ARouter calls inject on it. It
 * fetches the serialization service and copies the "linkId" intent extra into the activity's
 * linkId field.
 */
package com.xh.module.taskrewardstu.modules.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DailyRecommendLinkDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DailyRecommendLinkDetailAct substitute = (DailyRecommendLinkDetailAct)target;
    // With no extras bundle, or no "linkId" key in it, the field keeps the value it already had.
    substitute.linkId = substitute.getIntent().getExtras() == null ? substitute.linkId : substitute.getIntent().getExtras().getString("linkId", substitute.linkId);
  }
}
