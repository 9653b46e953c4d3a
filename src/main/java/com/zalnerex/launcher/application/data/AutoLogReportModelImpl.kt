/*
 * Combines the remote and local auto log report sources into Rx streams. The task plan is fetched,
 * stored and returned, and submitted details are reported and then removed locally. Local task
 * records can also be read, updated or marked. The fetch, submit, read and check methods set no
 * scheduler, so the caller chooses the thread. The delete, update and marking methods subscribe
 * themselves on the IO scheduler and return nothing.
 */
package com.zalnerex.launcher.application.data

import androidx.annotation.Keep
import com.xh.xhcore.common.util.JsonUtil
import com.zalnerex.launcher.common.constants.AutoLogActionStepState
import com.zalnerex.launcher.common.data.entity.AutoLogReportEntity
import com.zalnerex.launcher.common.data.entity.AutoLogTaskData
import com.zalnerex.launcher.common.data.entity.SubmitUploadLogDetailsData
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.AutoLogReportModel
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import io.reactivex.Observable
import io.reactivex.Single

class AutoLogReportModelImpl() : AutoLogReportModel {
    /**
     * Both sources are lazy, so neither is built until a method first uses it.
     */
    private val localDataSource by lazy { AutoLogReportLocalDataSourceImpl() }
    private val remoteDataSource by lazy { AutoLogReportRemoteDataSourceImpl() }

    /**
     * 作用：向后台请求自动上报日志信息计划
     */
    override fun requestAutoLogReportInfo(): Observable<AutoLogReportEntity> {
        return remoteDataSource.getAutoLogReportInfo()
                .map { response: LResponse ->
                    if (response.isSuccessful().not()) {
                        // Throwing inside map ends the stream with this error, so the local steps
                        // below run only after a successful response.
                        throw ResponseException(response)
                    }
                    val responseBody = response.responseBody
                    MyLog.i(TAG, "获取设备的上传任务计划数据：$responseBody")
                    JsonUtil.parseObject(responseBody, AutoLogReportEntity::class.java)
                }
                .map {
                    // 删除已接收的任务记录
                    localDataSource.deleteReceiveTaskList()
                    // The newly received tasks are saved before the local list is read back, so
                    // that read sees them along with whatever was stored before.
                    localDataSource.saveAutoLogReportTaskList(it.tasks?.toMutableList())
                    // 本地有任务数据时返回数据库中的任务数据
                    val autoLogReportTaskList = localDataSource.getAutoLogReportTaskList()
                    // If the stored list comes back null or empty, the parsed tasks are kept
                    // exactly as received.
                    if (autoLogReportTaskList.isNullOrEmpty().not()) {
                        it.tasks = autoLogReportTaskList
                    }
                    it
                }
    }

    /**
     * 作用：执行日志上传后作用：提交给后台已完成上传任务的任务详细信息
     */
    override fun submitAutoLogReportInfo(bean: SubmitUploadLogDetailsData): Observable<String> {
        // The log line is written when the method is called, not when the stream is subscribed.
        MyLog.i(TAG, "上传设备日志详细信息数据：" + JsonUtil.toJsonString(bean))
        return remoteDataSource.submitAutoLogReportInfo(bean)
                .map { response: LResponse ->
                    if (response.isSuccessful().not()) {
                        throw ResponseException(response)
                    }
                    response.responseBody
                }
                .map {
                    val arrayList = ArrayList<Long>()
                    // Ids are taken from the submitted details, so only those tasks are deleted,
                    // and only after the server answers successfully.
                    bean.details.forEach { detail ->
                        arrayList.add(detail.taskId)
                    }
                    localDataSource.deleteAutoLogTask(arrayList)
                    it
                }
    }

    /**
     * 作用：获取本地自动上报任务记录
     */
    override fun getLocalAutoLogReportInfo(): Observable<List<AutoLogTaskData>> {
        return Single.fromCallable<List<AutoLogTaskData>> {
            // A null from the source becomes an empty list, because RxJava 2 does not allow null
            // values.
            localDataSource.getAutoLogReportTaskList() ?: ArrayList()
        }.toObservable();
    }

    /**
     * 作用：删除任务
     */
    override fun deleteLocalTask(taskIds: List<Long>) {
        Single.fromCallable {
            // The empty string is emitted only because a Single must emit a non-null value.
            // Subscribing here starts the work at once on the IO scheduler, and the caller gets
            // back neither a result nor an error.
            localDataSource.deleteAutoLogTask(taskIds)
            ""
        }
                .subscribeOn(ThreadPlugins.ioScheduler())
                .toObservable()
                .subscribe(MyObserver())
    }

    /**
     * 作用：更新某任务的状态
     */
    override fun updateLocalTask(taskIds: List<Long>, updateAction: (AutoLogTaskData) -> Unit) {
        Single.fromCallable {
            localDataSource.getAutoLogReportTaskList(taskIds)?.let { taskList ->
                taskList.forEach {
                    // updateAction changes each loaded task in place on the IO thread, and then
                    // the whole list is written back. If the lookup returns null, the write is
                    // skipped.
                    updateAction(it)
                }
                localDataSource.updateAutoLogReportTask(taskList.toMutableList())
            }
            ""
        }
                .subscribeOn(ThreadPlugins.ioScheduler())
                .toObservable()
                .subscribe(MyObserver())
    }

    /**
     * 作用：保存主动上传日志状态
     */
    override fun saveLocalReceiveTaskState() {
        Single.fromCallable {
            val receiveTaskList = localDataSource.getAutoLogReceiveTaskList()
            // The marker task is added only when no receive task exists, so repeated calls do not
            // add more.
            if (receiveTaskList.isNullOrEmpty()) {
                localDataSource.saveAutoLogReportTask(AutoLogTaskData().apply {
                    taskId = -999L      // 给一个特殊任务id标志存在主动上传日志状态
                    actionStepState = AutoLogActionStepState.ReceiverUploadState.value
                })
            }
            ""
        }
                .subscribeOn(ThreadPlugins.ioScheduler())
                .toObservable()
                .subscribe(MyObserver())
    }

    /**
     * 作用：检查是否存在主动上传日志状态
     */
    override fun checkLocalReceiveTaskState(): Observable<Boolean> {
        return Single.fromCallable {
            val receiveTaskList = localDataSource.getAutoLogReceiveTaskList()
            // Emits true when at least one receive task is stored, and a null list counts as none.
            receiveTaskList.isNullOrEmpty().not()
        }.toObservable()
    }


    @Keep
    companion object {
        private const val TAG = "AutoLogReportModelImpl"
    }
}
