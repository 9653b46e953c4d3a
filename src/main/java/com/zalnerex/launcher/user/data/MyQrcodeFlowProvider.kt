/*
 * Singleton function object; invoking it returns UserRepository.myQrcodeEmitFlow to callers that
 * need the QR code shared flow.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.MyQrCode
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 获取我的二维码的SharedFlow，供订阅方使用
 */
object MyQrcodeFlowProvider : () -> MutableSharedFlow<MyQrCode> {
    override fun invoke(): MutableSharedFlow<MyQrCode> = UserRepository.myQrcodeEmitFlow
}
