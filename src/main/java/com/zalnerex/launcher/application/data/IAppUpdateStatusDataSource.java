/*
 * Contract for storing app update status keyed by package name and version code, fetching entries
 * still to upload, and setting one status on a list of them.
 */
package com.zalnerex.launcher.application.data;

import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;

import java.util.List;

interface IAppUpdateStatusDataSource {
    void saveAppUpdateStatus(AppUpdateStatus status);

    void updateAppUpdateStatus(List<AppUpdateStatus> statusList, int status);

    List<AppUpdateStatus> getNeedUploadUpdateStatus();

    AppUpdateStatus getAppUpdateStatus(String packageName, int versionCode);
}
