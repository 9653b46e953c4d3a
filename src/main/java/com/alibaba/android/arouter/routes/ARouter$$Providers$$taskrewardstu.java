package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.xh.module.taskrewardstu.service.JsonSerializationService;
import java.util.Map;

/**
 * The task-reward module's services by interface, as arouter-compiler would make them: the
 * SerializationService that Postcard.withObject and the pages' injectors ask ARouter for.
 */
public class ARouter$$Providers$$taskrewardstu implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService",
        RouteMeta.build(RouteType.PROVIDER, JsonSerializationService.class, JsonSerializationService.PATH,
            "taskRewardStu", null, -1, Integer.MIN_VALUE));
  }
}
