/*
 * Local data contract for the app catalog. It merges five narrower contracts: update tasks,
 * configs, roster, install status and update status. It adds lookups of AppInfo by package name or
 * package-name set, filtered app lists, parsing of JSON into AppInfo items, and saving or deleting
 * AppInfo lists. The getAppInfoList(Set) result may hold fewer items than names passed.
 */
package com.zalnerex.launcher.application.data;

import com.zalnerex.launcher.common.data.entity.AppInfo;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public interface IAppLocalDataSource extends IAppUpdateTaskDataSource, IAppConfigDataSource,
        IAppBlackRosterDataSource, IAppInstalledStatusDataSource, IAppUpdateStatusDataSource {

    void deleteApps(List<AppInfo> removeList, boolean deleteAppConfig);

    AppInfo getAppInfo(String packageName);

    /**
     * @param packageNames 所要提取的包名
     * @return 提取结果，可能会少于packageNames的数量
     */
    List<AppInfo> getAppInfoList(Set<String> packageNames);

    List<AppInfo> getAppList();

    long getAppListLatestVersion();

    List<AppInfo> getNeedShowAppList();

    /**
     * 获取第三方非系统应用列表
     *
     * @return 所有第三方非系统应用列表
     */
    List<AppInfo> getThirdPartyAppList();

    AppInfo getUseAppInfo(String packageName);

    List<AppInfo> getUseAppList();

    List<AppInfo> getUserNeedInstallAppList();

    List<AppInfo> parseAppList(JSONObject jsonObject);

    @Deprecated
    void parseAppConfig(JSONObject jsonObject);

    void saveAppList(List<AppInfo> list, boolean deleteAppConfig);

}
