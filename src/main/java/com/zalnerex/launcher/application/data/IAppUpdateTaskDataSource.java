/*
 * Contract for storing app update tasks singly or in bulk, and reading them back by package, by
 * package and type, or filtered to unfinished or install-paused tasks.
 */
package com.zalnerex.launcher.application.data;

import com.zalnerex.launcher.common.data.entity.AppUpdateTask;

import java.util.List;

interface IAppUpdateTaskDataSource {
    void saveAppUpdateTasks(List<AppUpdateTask> updateTasks);

    void saveAppUpdateTask(AppUpdateTask updateTask);

    AppUpdateTask getAppUpdateTask(String packageName);

    AppUpdateTask getAppUpdateTaskByType(String packageName, int type);

    List<AppUpdateTask> getUnFinishAppUpdateTask();

    List<AppUpdateTask> getInstallPauseAppUpdateTask();
}
