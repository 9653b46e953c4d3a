/*
 * Exposes one process-wide MyQrCode shared flow through UserRepository's companion.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.MyQrCode
import kotlinx.coroutines.flow.MutableSharedFlow

private val myQrcodeEmitFlowInstance: MutableSharedFlow<MyQrCode> by lazy {
    // A replay of 1 hands the latest code to each new collector.
    MutableSharedFlow(1)
}

internal val UserRepository.Companion.myQrcodeEmitFlow: MutableSharedFlow<MyQrCode>
    get() = myQrcodeEmitFlowInstance
