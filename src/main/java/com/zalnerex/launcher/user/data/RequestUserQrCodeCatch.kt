/*
 * Fallback for the QR-code flow that drops the throwable and emits an empty MyQrCode instead.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.MyQrCode
import kotlinx.coroutines.flow.FlowCollector

suspend fun requestUserQrCodeCatch(collector: FlowCollector<MyQrCode>, e: Throwable) {
    collector.emit(MyQrCode())
}
