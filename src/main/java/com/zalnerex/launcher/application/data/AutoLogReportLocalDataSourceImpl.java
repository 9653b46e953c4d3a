/*
 * Stores auto-log task rows in a local greenDAO table. The rows fall into two groups by task id
 * and step state. Report tasks have a task id other than -999 and a state other than the
 * receiver-upload state. Receive tasks have both of those values. The save and update methods
 * first load the current report tasks and match incoming items to them by task id, so a stored row
 * is reused rather than duplicated.
 */
package com.zalnerex.launcher.application.data;

import com.zalnerex.greendao.AutoLogTaskDataDao;
import com.zalnerex.launcher.common.constants.AutoLogActionStepState;
import com.zalnerex.launcher.common.data.entity.AutoLogTaskData;
import com.zalnerex.launcher.data.db.BaseLocalDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoLogReportLocalDataSourceImpl extends BaseLocalDataSource implements
        AutoLogReportDataSource.Local {
    private AutoLogTaskDataDao getTaskDataDao() {
        return getDaoSession().getAutoLogTaskDataDao();
    }

    @Override
    public void saveAutoLogReportTask(AutoLogTaskData autoLogTaskData) {
        // A null task is ignored; otherwise insertOrReplace overwrites any row with the same
        // primary key.
        if (autoLogTaskData != null) {
            getTaskDataDao().insertOrReplace(autoLogTaskData);
        }
    }

    @Override
    public void saveAutoLogReportTaskList(List<AutoLogTaskData> taskDataList) {
        if (taskDataList == null || taskDataList.isEmpty()) {
            return;
        }
        // Only report tasks are matched, because the lookup excludes task id -999 and the
        // receiver-upload state; if two stored rows share a task id, the later one in the
        // id-sorted list wins.
        Map<Long, AutoLogTaskData> map = new HashMap<>();
        List<AutoLogTaskData> oldList = getAutoLogReportTaskList();
        if (oldList != null && !oldList.isEmpty()) {
            for (AutoLogTaskData item : oldList) {
                map.put(item.getTaskId(), item);
            }
        }
        List<AutoLogTaskData> newList = new ArrayList<>();
        // A matched task keeps its stored row, id and step state and takes only the new apps. An
        // unmatched item is saved as given.
        for (AutoLogTaskData newItem : taskDataList) {
            AutoLogTaskData oldItem = map.get(newItem.getTaskId());
            if (oldItem != null) {
                oldItem.setApps(newItem.getApps());
                newList.add(oldItem);
            } else {
                newList.add(newItem);
            }
        }

        if (!newList.isEmpty()) {
            getTaskDataDao().insertOrReplaceInTx(newList);
        }
    }

    @Override
    public void updateAutoLogReportTask(List<AutoLogTaskData> taskDataList) {
        if (taskDataList == null || taskDataList.isEmpty()) {
            return;
        }
        Map<Long, AutoLogTaskData> map = new HashMap<>();
        List<AutoLogTaskData> oldList = getAutoLogReportTaskList();
        if (oldList != null && !oldList.isEmpty()) {
            for (AutoLogTaskData item : oldList) {
                map.put(item.getTaskId(), item);
            }
        }
        // Here the incoming item wins: it takes the stored row's primary key, so
        // insertOrReplaceInTx overwrites every field of that row. For example, a stored row with
        // id 5 and task id 42 means the new task-42 item is written as id 5.
        for (AutoLogTaskData newItem : taskDataList) {
            AutoLogTaskData oldItem = map.get(newItem.getTaskId());
            if (oldItem != null) {
                newItem.setId(oldItem.getId());
            }
        }
        getTaskDataDao().insertOrReplaceInTx(taskDataList);
    }

    @Override
    public List<AutoLogTaskData> getAutoLogReportTaskList() {
        // Leaves out rows with task id -999 or in the receiver-upload state, and sorts the rest by
        // task id ascending.
        int state = AutoLogActionStepState.ReceiverUploadState.INSTANCE.getValue();
        return getTaskDataDao().queryBuilder()
                .where(AutoLogTaskDataDao.Properties.TaskId.notEq(-999),
                        AutoLogTaskDataDao.Properties.ActionStepState.notEq(state))
                .orderAsc(AutoLogTaskDataDao.Properties.TaskId)
                .list();
    }

    @Override
    public List<AutoLogTaskData> getAutoLogReportTaskList(List<Long> tasks) {
        // Returns null, not an empty list, when no ids are given.
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return getTaskDataDao().queryBuilder()
                .where(AutoLogTaskDataDao.Properties.TaskId.in(tasks))
                .list();
    }

    @Override
    public List<AutoLogTaskData> getAutoLogReceiveTaskList() {
        // Both conditions must hold, so a -999 row in any other state is returned neither here nor
        // by getAutoLogReportTaskList().
        int state = AutoLogActionStepState.ReceiverUploadState.INSTANCE.getValue();
        return getTaskDataDao().queryBuilder()
                .where(AutoLogTaskDataDao.Properties.TaskId.eq(-999),
                        AutoLogTaskDataDao.Properties.ActionStepState.eq(state))
                .list();
    }

    @Override
    public void deleteReceiveTaskList() {
        int state = AutoLogActionStepState.ReceiverUploadState.INSTANCE.getValue();
        // Deletes in SQL without detaching matching entities from the session's identity scope, so
        // instances already loaded stay cached.
        getTaskDataDao().queryBuilder()
                .where(AutoLogTaskDataDao.Properties.TaskId.eq(-999),
                        AutoLogTaskDataDao.Properties.ActionStepState.eq(state))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteAutoLogTask(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }
        getTaskDataDao().queryBuilder()
                .where(AutoLogTaskDataDao.Properties.TaskId.in(taskIds))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void clearAllAutoLogTask() {
        getTaskDataDao().deleteAll();
    }
}
