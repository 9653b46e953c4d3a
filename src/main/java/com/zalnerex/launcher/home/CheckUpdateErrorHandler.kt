/*
 * Handles a failed check-data request by showing the error in a toast.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.data.CheckDataEntity
import kotlinx.coroutines.flow.FlowCollector

class CheckUpdateErrorHandler(private val model: HomeViewModel) {
    suspend operator fun invoke(collector: FlowCollector<CheckDataEntity?>, e: Throwable) {
        model.toastMessage("检查数据更新失败 : ${e.message}")
        // Emitting null lets the downstream collector still run its completion steps.
        collector.emit(null)
    }
}
