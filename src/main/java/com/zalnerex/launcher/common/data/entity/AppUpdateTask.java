/*
 * Holds one app install, update or uninstall task and decides its status by comparing the task's
 * target version with what is installed on the device. A task is filled either by the full
 * constructor or by copying an AppInfo through initAppInfo. preTaskStatus then picks a status from
 * the task type and the installed version code. checkNeedUpdate reads the installed package, marks
 * the task FINISH when nothing is to be done, and otherwise records updateType and oldVersionCode
 * before returning true. The APK save path is computed from packageName and versionCode under
 * FilePath.DOWNLOAD_APP_DIR, not read from the savePath field.
 */
package com.zalnerex.launcher.common.data.entity;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.common.constants.anno.ProgramType;
import com.zalnerex.launcher.common.constants.anno.UpdateStatus;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.util.ApplicationUtil;
import com.zaze.utils.AppUtil;
import com.zaze.utils.ZStringUtil;

import java.util.Locale;

public class AppUpdateTask {
    private Long id;                // id
    private String appId;           // 应用ID
    private String taskId;          // 任务ID
    private String packageName;     // 包名
    private String appName;         // 应用名称
    private String versionName;     // 版本名称
    private int versionCode;        // 版本号
    private String downloadUrl;     // 下载地址
    private String md5;             // MD5
    private boolean needUpdate;     // 是否需要跟新
    private String savePath;        // 保存路径
    private int status;             // 状态
    private long finishTime;        // 完成时间
    /**
     * Set three ways: initAppInfo stores the task's previous target version here, checkNeedUpdate
     * stores the installed version, or -1 when the app is absent.
     */
    private int oldVersionCode;     // 升级前的版本号
    private int times;              // 次数
    private boolean markFirstDownLoad; // 是否为首次下载

    /**
     * checkNeedUpdate sets 2 when an installed version differs and work goes ahead, and 1 when the
     * package is not installed at all.
     */
    private int updateType;
    /** 包类型 */
    private int type;
    /** 程序类型 */
    private int programType;
    private int updateLevel;

    public boolean isMarkFirstDownLoad() {
        return markFirstDownLoad;
    }

    public void setMarkFirstDownLoad(boolean markFirstDownLoad) {
        this.markFirstDownLoad = markFirstDownLoad;
    }

    /**
     * Assigns every field exactly as passed, with no derivation or status check, so a task rebuilt
     * this way keeps its stored status and versions.
     */
    public AppUpdateTask(
            Long id, String appId, String taskId, String packageName, String appName, String versionName, int versionCode,
            String downloadUrl, String md5, boolean needUpdate, String savePath, long finishTime,
            int times, int oldVersionCode, int programType, int type, int updateType, int updateLevel,
            int status, boolean markFirstDownLoad) {
        this.id = id;
        this.appId = appId;
        this.taskId = taskId;
        this.packageName = packageName;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.needUpdate = needUpdate;
        this.savePath = savePath;
        this.finishTime = finishTime;
        this.times = times;
        this.oldVersionCode = oldVersionCode;
        this.programType = programType;
        this.type = type;
        this.updateType = updateType;
        this.updateLevel = updateLevel;
        this.status = status;
        this.markFirstDownLoad = markFirstDownLoad;
    }

    /**
     * A fresh object has versionCode 0, so initAppInfo records oldVersionCode as 0 here.
     */
    public AppUpdateTask(AppInfo appInfo) {
        initAppInfo(appInfo);
    }

    public AppUpdateTask() {
    }

    /**
     * A null appInfo leaves every field unchanged; id, status, savePath, finishTime, times and
     * updateType are never touched by this copy.
     */
    public void initAppInfo(AppInfo appInfo) {
        if (appInfo != null) {
            setAppId(appInfo.getAppId());
            setTaskId(appInfo.getTaskId());
            setAppName(appInfo.getShowAppName());
            setPackageName(appInfo.getPackageName());
            // Must run before setVersionCode so the previous target survives: a task at version 5
            // re-filled from an AppInfo with version 7 ends with oldVersionCode 5 and versionCode
            // 7.
            setOldVersionCode(getVersionCode());
            setVersionCode(appInfo.getVersionCode());
            setVersionName(appInfo.getVersionName());
            setDownloadUrl(appInfo.getDownloadUrl());
            setMd5(appInfo.getMd5());
            setNeedUpdate(appInfo.getNeedUpdate());
            setType(appInfo.getType());
            setProgramType(appInfo.getProgramType());
            setUpdateLevel(appInfo.getUpdateLevel());
            setMarkFirstDownLoad(appInfo.isMarkFirstDownLoad());
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return ZStringUtil.parseString(downloadUrl);
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getSavePath() {
        // The stored savePath is ignored; the path follows packageName and versionCode, so
        // changing versionCode moves it, e.g. package com.a at version 3 gives
        // DOWNLOAD_APP_DIR/com.a/3/com.a.apk.
        return createAppSavePath(packageName, versionCode);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public int getOldVersionCode() {
        return oldVersionCode;
    }

    public void setOldVersionCode(int oldVersionCode) {
        this.oldVersionCode = oldVersionCode;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public int getUpdateLevel() {
        return updateLevel;
    }

    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public boolean isRemoteTask() {
        // A null or empty taskId both count as a local task, because TextUtils.isEmpty is true for
        // either.
        return !TextUtils.isEmpty(taskId);
    }

    public boolean isFinish() {
        return this.status == UpdateStatus.FINISH;
    }

    /**
     * 是否更新类型
     *
     * @return true 更新
     */
    public boolean isUpdateTask() {
        // Type 0 means update and type 1 means uninstall; any other value makes both isUpdateTask
        // and isDeleteTask false.
        return this.type == 0;
    }

    /**
     * 是否卸载类型
     *
     * @return true 卸载
     */
    public boolean isDeleteTask() {
        return 1 == this.type;
    }

    /**
     * 根据版本预设任务状态
     *
     * @return AppUpdateTask
     */
    public AppUpdateTask preTaskStatus() {
        int installedVersionCode = AppUtil.getAppVersionCode(BaseApplication.Companion.getInstance(), packageName);
        switch (this.type) {
            case 0:
                // Installed newer than target means a downgrade: it waits only if the system
                // reports rollback support, otherwise the task is treated as already done.
                if (installedVersionCode > versionCode) {
                    if (ModelFactory.getSystemModel().getSysAuthority().getSupportAppRollback()) {
                        setStatus(UpdateStatus.WAITING);
                    } else {
                        setStatus(UpdateStatus.FINISH);
                    }
                } else if (installedVersionCode < versionCode) {
                    // Installed older than target always needs work, regardless of rollback
                    // support.
                    setStatus(UpdateStatus.WAITING);
                } else if (status != UpdateStatus.FINISH) {
                    // Equal versions with a non-finished status cannot be resolved from versions
                    // alone, so the status becomes UN_KNOW.
                    setStatus(UpdateStatus.UN_KNOW);
                } // 版本一样, 且状态为成功，不需处理
                break;
            case 1:
                // 版本相等，准备卸载
                if (installedVersionCode == versionCode) {
                    // For uninstall, the installed version must equal the task version before the
                    // task is queued.
                    setStatus(UpdateStatus.WAITING);
                } else if (oldVersionCode != versionCode) {
                    // Versions differ: status becomes UN_KNOW only when oldVersionCode also
                    // differs from versionCode; e.g. version 4 installed as 3 with oldVersionCode
                    // 2 gives UN_KNOW, with oldVersionCode 4 the status stays as it was.
                    setStatus(UpdateStatus.UN_KNOW);
                }
                break;
            // Types other than 0 and 1 keep their current status.
            default:
                break;
        }

        // Returns the same instance so the call can be chained after construction.
        return this;
    }

    public boolean checkNeedUpdate() {
        // Returns false only after marking the task FINISH; a true result always comes with
        // updateType and oldVersionCode set.
        PackageInfo packageInfo = ApplicationUtil.getPackageInfo(packageName);
        String appInfoStr = String.format(Locale.getDefault(),
                "%s(%s|%d)", appName, packageName, this.versionCode);
        // A missing PackageInfo or one without applicationInfo is handled as not installed.
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            int localVersionCode = packageInfo.versionCode;
            if (this.versionCode == localVersionCode) {
                MyLog.i("[Lc]::App", appInfoStr + " 更新版本和本地版本相同, 不需要更新!");
                setStatus(UpdateStatus.FINISH);
                return false;
            } else if (this.versionCode > localVersionCode) {
                MyLog.i("[Lc]::App", appInfoStr + " 更新版本大于本地版本, 需要更新!");
                setUpdateType(2);
            } else { // 任务版本小于本地版本
                // Unlike preTaskStatus, a downgrade here also requires the program type not to be
                // THIRD_PARTY_APP, so third-party apps never roll back on this path.
                boolean canRollback = this.programType != ProgramType.THIRD_PARTY_APP
                        && ModelFactory.getSystemModel().getSysAuthority().getSupportAppRollback();
                if (canRollback) {
                    MyLog.i("[Lc]::App", appInfoStr + " 更新版本小于本地版本, 需要版本回退!");
                    setUpdateType(2);
                } else {
                    MyLog.i("[Lc]::App", appInfoStr + " 更新版本小于本地版本, 版本不支持回退, 不更新!");
                    setStatus(UpdateStatus.FINISH);
                    return false;
                }
            }

            // Only reached when work goes ahead; both early returns leave oldVersionCode as it
            // was.
            setOldVersionCode(localVersionCode);
        } else {
            MyLog.i("[Lc]::App", appInfoStr + "应用不存在, 需要更新!");
            setUpdateType(1);
            // -1 records that no version was installed before this task.
            setOldVersionCode(-1);
        }

        return true;
    }

    private String createAppSavePath(String packageName, int versionCode) {
        return ZStringUtil.format("%s/%d/%s.apk", createAppSaveDir(packageName), versionCode, packageName);
    }

    /**
     * Uses the argument, not this task's packageName, and only delegates to the static
     * getAppSaveDir.
     */
    public String createAppSaveDir(String packageName) {
        return getAppSaveDir(packageName);
    }

    public boolean getMarkFirstDownLoad() {
        return markFirstDownLoad;
    }

    /**
     * Static so a package's download directory can be built without a task; the per-version
     * subfolder and file name are added by createAppSavePath.
     */
    public static String getAppSaveDir(String packageName) {
        return ZStringUtil.format("%s/%s", FilePath.DOWNLOAD_APP_DIR, packageName);
    }
}
