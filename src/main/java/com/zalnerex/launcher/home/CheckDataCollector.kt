/*
 * Final collector of the check-data flow: it stores the result, closes the "checkUpdate" trace
 * section, hides the progress indicator and then continues with afterCheckData.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.data.CheckDataEntity
import kotlinx.coroutines.flow.FlowCollector

// 接收检查结果（失败时为 null），随后继续后续流程
class CheckDataCollector(private val model: HomeViewModel) : FlowCollector<CheckDataEntity?> {
    override suspend fun emit(value: CheckDataEntity?) {
        // The result is stored before afterCheckData is called, for both a real result and null.
        model.checkDataEntity = value
        TraceHelper.endSection("checkUpdate")
        model.hideProgress()
        model.afterCheckData()
    }
}
