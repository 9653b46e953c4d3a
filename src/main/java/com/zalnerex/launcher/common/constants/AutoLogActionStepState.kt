/*
 * Models the steps of a log upload action as singletons with integer codes, and valueOf maps a
 * code back to its singleton.
 */
package com.zalnerex.launcher.common.constants

// 自定义动作定义
sealed class AutoLogActionStepState(val value: Int) {

    companion object {
        @JvmStatic
        fun valueOf(value: Int): AutoLogActionStepState {
            return when(value) {
                ReceiverUploadState.value -> {
                    ReceiverUploadState
                }
                CopyLogFile.value -> {
                    CopyLogFile
                }
                UploadLogFile.value -> {
                    UploadLogFile
                }
                else -> {
                    // Codes other than -999, 1 and 2, such as 0 or 5, fall through to
                    // DefaultState, so the lookup never throws.
                    DefaultState
                }
            }
        }
    }

    // 接收到上传请求
    object ReceiverUploadState: AutoLogActionStepState(-999)
    // 上传数据 默认状态
    object DefaultState: AutoLogActionStepState(0)
    // 上传数据拷贝日志文件
    object CopyLogFile: AutoLogActionStepState(1)
    // 上传数据到服务器
    object UploadLogFile: AutoLogActionStepState(2)
}
