/*
 * Declares the local and remote sides of the automatic log report data layer.
 * AutoLogReportModelImpl combines them, turning Remote's raw LResponse into parsed results and
 * keeping task records through Local.
 */
package com.zalnerex.launcher.application.data

import com.zalnerex.launcher.common.data.entity.AutoLogTaskData
import com.zalnerex.launcher.common.data.entity.SubmitUploadLogDetailsData
import com.zalnerex.launcher.common.http.LResponse
import io.reactivex.Observable

interface AutoLogReportDataSource {
    interface Local {
        fun saveAutoLogReportTaskList(list: MutableList<AutoLogTaskData>?)

        fun saveAutoLogReportTask(data: AutoLogTaskData)

        fun deleteReceiveTaskList()

        /**
         * The result can be null, so callers must treat null the same as an empty list.
         */
        fun getAutoLogReportTaskList(): MutableList<AutoLogTaskData>?

        fun getAutoLogReportTaskList(taskIds: List<Long>?): List<AutoLogTaskData>?

        fun getAutoLogReceiveTaskList(): List<AutoLogTaskData>?

        fun updateAutoLogReportTask(list: MutableList<AutoLogTaskData>?)

        /**
         * Tasks are selected by taskId, and the id list itself may be null.
         */
        fun deleteAutoLogTask(taskIds: List<Long>?)

        fun clearAllAutoLogTask()
    }

    interface Remote {

        /**
         * 作用：获取后台的上报日志任务计划
         */
        fun getAutoLogReportInfo(): Observable<LResponse>

        /**
         * 执行日志上传后作用：提交给后台已完成上传任务的任务详细信息
         */
        fun submitAutoLogReportInfo(bean: SubmitUploadLogDetailsData): Observable<LResponse>
    }
}
