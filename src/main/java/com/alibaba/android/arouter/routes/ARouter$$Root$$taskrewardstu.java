package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * The task-reward module's route root, as arouter-compiler would make it from the module's
 * routes (the compiler cannot run in this build): one group, "taskRewardStu".
 */
public class ARouter$$Root$$taskrewardstu implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("taskRewardStu", ARouter$$Group$$taskRewardStu.class);
  }
}
