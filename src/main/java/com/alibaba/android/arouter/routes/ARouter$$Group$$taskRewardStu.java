package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module.taskrewardstu.const_.RoutePathConst;
import com.xh.module.taskrewardstu.photo.ImagePreviewActivity;
import com.xh.module.taskrewardstu.modules.quality.ui.QualityTaskEditIAct;
import com.xh.module.taskrewardstu.modules.taskwards.TaskDetailActivity;
import com.xh.module.taskrewardstu.modules.webview.DailyRecommendDetailAct;
import com.xh.module.taskrewardstu.modules.webview.DailyRecommendLinkDetailAct;
import com.xh.module.taskrewardstu.modules.webview.StudyPlanWebAct;
import com.xh.module.taskrewardstu.modules.webview.TreasureAct;
import com.xh.module.taskrewardstu.service.JsonSerializationService;
import java.util.Map;

/**
 * The routes of group "taskRewardStu" (each path the module navigates to and the page it opens),
 * as arouter-compiler would make them (the compiler cannot run in this build).
 */
public class ARouter$$Group$$taskRewardStu implements IRouteGroup {
  private static final String GROUP = "taskRewardStu";

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    put(atlas, RouteType.ACTIVITY, TreasureAct.class, RoutePathConst.PATH_TASK_TREASURE);
    put(atlas, RouteType.ACTIVITY, DailyRecommendDetailAct.class, RoutePathConst.PATH_DAILY_RECOMMEND_DETAIL);
    put(atlas, RouteType.ACTIVITY, DailyRecommendLinkDetailAct.class, RoutePathConst.PATH_DAILY_RECOMMEND_LINK_DETAIL);
    put(atlas, RouteType.ACTIVITY, StudyPlanWebAct.class, RoutePathConst.PATH_STUDY_PLAN_WEB);
    put(atlas, RouteType.ACTIVITY, QualityTaskEditIAct.class, RoutePathConst.PATH_QUALITY_TASK_EDIT);
    put(atlas, RouteType.ACTIVITY, TaskDetailActivity.class, RoutePathConst.PATH_TASK_DETAIL);
    put(atlas, RouteType.ACTIVITY, ImagePreviewActivity.class, RoutePathConst.PATH_IMAGE_PREVIEW);
    put(atlas, RouteType.PROVIDER, JsonSerializationService.class, JsonSerializationService.PATH);
  }

  private static void put(Map<String, RouteMeta> atlas, RouteType type, Class<?> destination, String path) {
    atlas.put(path, RouteMeta.build(type, destination, path.toLowerCase(), GROUP, null, -1, Integer.MIN_VALUE));
  }
}
