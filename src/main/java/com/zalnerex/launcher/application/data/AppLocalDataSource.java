/*
 * Stores and reads app data in local greenDAO tables: the app list, update tasks, app configs,
 * module permissions, black roster entries, and install and update status rows. Each private
 * accessor calls getDaoSession() from BaseLocalDataSource every time and does not cache the DAO.
 * Most writes use insertOrReplace, so a row whose key already exists is overwritten, and many of
 * them return early on null or empty input. The two status update methods set an upload status on
 * every entity before saving. The getNeedUpload queries then select rows by that status, and
 * together these move upload progress forward. Most app queries skip rows whose Type is 1.
 */
package com.zalnerex.launcher.application.data;

import android.text.TextUtils;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.greendao.AppBlackRosterDao;
import com.zalnerex.greendao.AppConfigDao;
import com.zalnerex.greendao.AppInfoDao;
import com.zalnerex.greendao.AppInstalledStatusDao;
import com.zalnerex.greendao.AppUpdateStatusDao;
import com.zalnerex.greendao.AppUpdateTaskDao;
import com.zalnerex.greendao.ModulePermissionDao;
import com.zalnerex.launcher.common.data.entity.AppBlackRoster;
import com.zalnerex.launcher.common.data.entity.AppConfig;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateTask;
import com.zalnerex.launcher.common.data.entity.ModulePermission;
import com.zalnerex.launcher.data.db.BaseLocalDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

public class AppLocalDataSource extends BaseLocalDataSource implements IAppLocalDataSource {

    private AppInfoDao appInfoDao() {
        return getDaoSession().getAppInfoDao();
    }

    private AppBlackRosterDao appBlackRosterDao() {
        return getDaoSession().getAppBlackRosterDao();
    }

    private AppUpdateTaskDao appUpdateTaskDao() {
        return getDaoSession().getAppUpdateTaskDao();
    }

    private AppConfigDao appConfigDao() {
        return getDaoSession().getAppConfigDao();
    }

    private AppUpdateStatusDao appUpdateStatusDao() {
        return getDaoSession().getAppUpdateStatusDao();
    }

    private AppInstalledStatusDao appInstalledStatusDao() {
        return getDaoSession().getAppInstalledStatusDao();
    }

    private ModulePermissionDao modulePermissionDao() {
        return getDaoSession().getModulePermissionDao();
    }

    @Override
    public void parseAppConfig(JSONObject data) {
    }

    @Override
    public List<AppInfo> parseAppList(JSONObject appList) {
        return null;
    }

    @Override
    public void saveAppList(List<AppInfo> appList, boolean useTx) {
        // When the list is null or empty, the method returns at once and does not touch the
        // database.
        if (appList == null || appList.isEmpty()) {
            return;
        }
        // With useTx the whole batch is written in one greenDAO transaction, so it is all or
        // nothing. Otherwise each insertOrReplace stands alone, and rows already written stay if a
        // later one fails.
        if (useTx) {
            appInfoDao().insertOrReplaceInTx(appList);
        } else {
            for (AppInfo appInfo : appList) {
                appInfoDao().insertOrReplace(appInfo);
            }
        }
    }

    @Override
    public void deleteApps(List<AppInfo> appList, boolean useTx) {
        // Both branches use appList directly, so the caller must pass a non-null list.
        if (useTx) {
            appInfoDao().deleteInTx(appList);
        } else {
            for (AppInfo appInfo : appList) {
                appInfoDao().delete(appInfo);
            }
        }
    }

    @Override
    public List<AppInfo> getAppList() {
        return appInfoDao().loadAll();
    }

    @Override
    public List<AppInfo> getUseAppList() {
        // Returns every row whose Type is not 1, in no explicit order.
        return appInfoDao().queryBuilder().where(AppInfoDao.Properties.Type.notIn(1)).list();
    }

    @Override
    public List<AppInfo> getUserNeedInstallAppList() {
        // Selects rows with Type 0, with the highest Order value first. For example, orders 5, 9
        // and 2 come back as 9, 5, 2.
        return appInfoDao().queryBuilder()
                .where(AppInfoDao.Properties.Type.eq(0))
                .orderDesc(AppInfoDao.Properties.Order).list();
    }

    @Override
    public List<AppInfo> getNeedShowAppList() {
        return queryNeedShowAppList().list();
    }

    /**
     * The two conditions are ANDed, so a row must have Type other than 1 and Show true.
     */
    private QueryBuilder<AppInfo> queryNeedShowAppList() {
        return appInfoDao().queryBuilder().where(AppInfoDao.Properties.Type.notEq(1),
                AppInfoDao.Properties.Show.eq(true));
    }

    @Override
    public List<AppInfo> getThirdPartyAppList() {
        // Selects third-party rows: ProgramType 2, and Type is not 1.
        return appInfoDao().queryBuilder()
                .where(AppInfoDao.Properties.Type.notEq(1), AppInfoDao.Properties.ProgramType.eq(2)).list();
    }

    @Override
    public AppInfo getAppInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // Several rows can share a package name, and the one with the newest UpdatedAt wins. For
        // example, rows updated at 100 and 200 return the 200 row. An empty name returns null
        // without a query.
        List<AppInfo> list = appInfoDao().queryBuilder().where(AppInfoDao.Properties.PackageName.eq(packageName))
                .orderDesc(AppInfoDao.Properties.UpdatedAt).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public AppInfo getUseAppInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // This has the same newest-first rule as getAppInfo, but Type 1 rows are dropped first. A
        // package whose only rows have Type 1 therefore returns null.
        List<AppInfo> list = appInfoDao().queryBuilder().where(AppInfoDao.Properties.PackageName.eq(packageName),
                AppInfoDao.Properties.Type.notEq(1)).orderDesc(AppInfoDao.Properties.UpdatedAt).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AppInfo> getAppInfoList(Set<String> packageNames) {
        // A null or empty set returns a new mutable list without querying, which avoids building
        // an empty IN clause.
        if (packageNames == null || packageNames.isEmpty()) {
            return new ArrayList<>();
        }
        List<AppInfo> list = appInfoDao().queryBuilder().where(AppInfoDao.Properties.PackageName.in(packageNames))
                .orderDesc(AppInfoDao.Properties.UpdatedAt).list();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public long getAppListLatestVersion() {
        // The largest UpdatedAt in the whole table serves as the list version, and an empty table
        // gives 0.
        List<AppInfo> list = appInfoDao().queryBuilder().orderDesc(AppInfoDao.Properties.UpdatedAt).limit(1).list();
        return list.isEmpty() ? 0 : list.get(0).getUpdatedAt();
    }

    @Override
    public void saveAppUpdateTask(AppUpdateTask task) {
        if (task == null) {
            return;
        }
        // insertOrReplace is keyed by the entity's primary key, so saving a task again replaces
        // the earlier row.
        appUpdateTaskDao().insertOrReplace(task);
    }

    @Override
    public void saveAppUpdateTasks(List<AppUpdateTask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        appUpdateTaskDao().insertOrReplaceInTx(tasks);
    }

    @Override
    public AppUpdateTask getAppUpdateTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // greenDAO unique() returns null when nothing matches and throws if more than one row has
        // this package name.
        return appUpdateTaskDao().queryBuilder().where(AppUpdateTaskDao.Properties.PackageName.eq(packageName)).unique();
    }

    @Override
    public AppUpdateTask getAppUpdateTaskByType(String packageName, int taskType) {
        // The package name goes through XHStringUtil.null2Length0 before the comparison. limit(1)
        // has no ordering, so among several matches, which row comes back is not fixed.
        List<AppUpdateTask> list = appUpdateTaskDao().queryBuilder()
                .where(AppUpdateTaskDao.Properties.PackageName.eq(XHStringUtil.null2Length0(packageName)),
                        AppUpdateTaskDao.Properties.Type.eq(taskType)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AppUpdateTask> getUnFinishAppUpdateTask() {
        return appUpdateTaskDao().queryBuilder().where(AppUpdateTaskDao.Properties.Status.notEq(101)).list();
    }

    @Override
    public List<AppUpdateTask> getInstallPauseAppUpdateTask() {
        return appUpdateTaskDao().queryBuilder().where(AppUpdateTaskDao.Properties.Status.eq(25)).list();
    }

    @Override
    public void updateAppConfigList(List<AppConfig> appConfigs) {
        // Rows whose keys are absent from appConfigs stay in the table, so this merges into the
        // existing set rather than replacing it.
        appConfigDao().insertOrReplaceInTx(appConfigs);
    }

    @Override
    public List<AppConfig> getAppConfigList() {
        return appConfigDao().loadAll();
    }

    @Override
    public void saveAppConfig(AppConfig appConfig) {
        if (appConfig == null) {
            return;
        }
        appConfigDao().insertOrReplace(appConfig);
    }

    @Override
    public AppConfig getAppConfig(String packageName) {
        // As with getAppUpdateTask, unique() gives null for no match and throws when several rows
        // share the package name.
        return appConfigDao().queryBuilder().where(AppConfigDao.Properties.PackageName.eq(XHStringUtil.null2Length0(packageName))).unique();
    }

    @Override
    public void updateModulePermissions(List<ModulePermission> list, long version) {
        // The table is cleared first so that it afterwards holds exactly the new list. A null or
        // empty list leaves the table empty.
        modulePermissionDao().deleteAll();
        if (list != null && !list.isEmpty()) {
            modulePermissionDao().insertOrReplaceInTx(list);
        }
    }

    @Override
    public List<ModulePermission> getAppModulePermissions(String packageName) {
        return modulePermissionDao().queryBuilder().where(ModulePermissionDao.Properties.PackageName.eq(packageName)).list();
    }

    @Override
    public void saveBlackRosterList(List<AppBlackRoster> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        appBlackRosterDao().insertOrReplaceInTx(list);
    }

    @Override
    public void deleteBlackRosters(List<AppBlackRoster> list) {
        appBlackRosterDao().deleteInTx(list);
    }

    @Override
    public long getBlackRosterLatestVersion() {
        return 0;
    }

    @Override
    public List<AppBlackRoster> getBlackRosterList(Set<String> packageNames) {
        return appBlackRosterDao().queryBuilder().where(AppBlackRosterDao.Properties.PackageName.in(packageNames)).list();
    }

    @Override
    public List<AppBlackRoster> getBlackRosterList() {
        return appBlackRosterDao().loadAll();
    }

    @Override
    public void saveAppInstalledStatus(AppInstalledStatus status) {
        if (status == null) {
            return;
        }
        appInstalledStatusDao().insertOrReplace(status);
    }

    @Override
    public void updateAppInstalledStatus(List<AppInstalledStatus> statuses, int uploadStatus) {
        if (statuses == null || statuses.isEmpty()) {
            return;
        }
        // The caller's entity objects are changed in place before they are saved in a single
        // transaction.
        for (AppInstalledStatus appInstalledStatus : statuses) {
            appInstalledStatus.setUploadStatus(uploadStatus);
        }
        appInstalledStatusDao().insertOrReplaceInTx(statuses);
    }

    @Override
    public List<AppInstalledStatus> getNeedUploadInstalledStatus() {
        // Rows qualify only when UploadStatus is not 3, Type is greater than 0 and the package
        // name is present. All three conditions are ANDed.
        return appInstalledStatusDao().queryBuilder()
                .where(AppInstalledStatusDao.Properties.UploadStatus.notEq(3),
                        AppInstalledStatusDao.Properties.Type.gt(0),
                        AppInstalledStatusDao.Properties.PackageName.isNotNull()).list();
    }

    @Override
    public AppInstalledStatus getAppInstalledStatus(String packageName) {
        // Takes the first matching row with no ordering, and returns null when none match.
        List<AppInstalledStatus> list = appInstalledStatusDao().queryBuilder()
                .where(AppInstalledStatusDao.Properties.PackageName.eq(XHStringUtil.null2Length0(packageName))).list();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void saveAppUpdateStatus(AppUpdateStatus status) {
        // The status is skipped when XHStringUtil.isEmpty reports its taskId as empty.
        // getNeedUploadUpdateStatus also requires a non-null TaskId.
        if (status == null || XHStringUtil.isEmpty(status.getTaskId())) {
            return;
        }
        appUpdateStatusDao().insertOrReplace(status);
    }

    @Override
    public void updateAppUpdateStatus(List<AppUpdateStatus> statuses, int uploadStatus) {
        if (statuses == null || statuses.isEmpty()) {
            return;
        }
        for (AppUpdateStatus appUpdateStatus : statuses) {
            appUpdateStatus.setUploadStatus(uploadStatus);
        }
        appUpdateStatusDao().insertOrReplaceInTx(statuses);
    }

    @Override
    public AppUpdateStatus getAppUpdateStatus(String packageName, int versionCode) {
        // Both package name and version code must match. When several rows match, the first one in
        // query order is returned.
        List<AppUpdateStatus> list = appUpdateStatusDao().queryBuilder()
                .where(AppUpdateStatusDao.Properties.PackageName.eq(packageName),
                        AppUpdateStatusDao.Properties.VersionCode.eq(versionCode)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AppUpdateStatus> getNeedUploadUpdateStatus() {
        // Selects rows with UploadStatus 1 that have a TaskId. updateAppUpdateStatus changes that
        // status after an upload attempt.
        return appUpdateStatusDao().queryBuilder()
                .where(AppUpdateStatusDao.Properties.UploadStatus.eq(1),
                        AppUpdateStatusDao.Properties.TaskId.isNotNull()).list();
    }

    /**
     * The Runnable runs inside one SQLite transaction on the session that owns appInfoDao. If it
     * throws, greenDAO rolls the transaction back and rethrows, so several app-list changes commit
     * together or not at all.
     */
    public void runAppInfoOpsInTx(Runnable operationsToRun) {
        appInfoDao().getSession().runInTx(operationsToRun);
    }

}
