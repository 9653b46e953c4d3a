/*
 * Contract for recording app install status per package, fetching those still to upload, and
 * setting one status on a list of them.
 */
package com.zalnerex.launcher.application.data;

import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;

import java.util.List;

interface IAppInstalledStatusDataSource {
    void saveAppInstalledStatus(AppInstalledStatus installedStatus);

    List<AppInstalledStatus> getNeedUploadInstalledStatus();

    void updateAppInstalledStatus(List<AppInstalledStatus> statusList, int status);

    AppInstalledStatus getAppInstalledStatus(String packageName);
}
