/*
 * Contract for local storage of per-package app configuration and of module permission lists,
 * which are updated together with a ts value.
 */
package com.zalnerex.launcher.application.data;

import com.zalnerex.launcher.common.data.entity.AppConfig;
import com.zalnerex.launcher.common.data.entity.ModulePermission;

import java.util.List;

@SuppressWarnings("unused")
interface IAppConfigDataSource {
    AppConfig getAppConfig(String packageName);

    List<AppConfig> getAppConfigList();

    void saveAppConfig(AppConfig appConfig);

    void updateAppConfigList(List<AppConfig> appConfigList);

    void updateModulePermissions(List<ModulePermission> list, long ts);

    List<ModulePermission> getAppModulePermissions(String packageName);
}
