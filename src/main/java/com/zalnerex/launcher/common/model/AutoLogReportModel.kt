/*
 * Declares the automatic log report contract. It fetches report info from the server, reads local
 * AutoLogTaskData, and deletes or updates local tasks by ID. It also tracks a local receive state
 * and submits upload details. Results come back as RxJava Observables.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.AutoLogReportEntity
import com.zalnerex.launcher.common.data.entity.AutoLogTaskData
import com.zalnerex.launcher.common.data.entity.SubmitUploadLogDetailsData
import io.reactivex.Observable

interface AutoLogReportModel {

    fun requestAutoLogReportInfo(): Observable<AutoLogReportEntity>

    fun getLocalAutoLogReportInfo(): Observable<List<AutoLogTaskData>>

    fun deleteLocalTask(taskIds: List<Long>)

    fun updateLocalTask(taskIds: List<Long>, updateAction: (AutoLogTaskData) -> Unit)

    fun saveLocalReceiveTaskState()

    fun checkLocalReceiveTaskState(): Observable<Boolean>

    fun submitAutoLogReportInfo(bean: SubmitUploadLogDetailsData): Observable<String>

}
