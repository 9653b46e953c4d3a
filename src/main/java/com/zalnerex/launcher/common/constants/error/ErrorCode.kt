package com.zalnerex.launcher.common.constants.error

/**
 * Errors the client itself gives a response (negative codes, apart from the server's).
 */
enum class ErrorCode(val code: Int, val msg: String) {
    ERROR_PARSER_JSON(-1001, "数据解析失败"),
    ERROR_DEAL_DATA(-1002, "数据处理失败"),
    ERROR_CLIENT_UN_CATCH(-1003, "客户端发生异常");

    companion object {
        /** The server's code for "QR code login is not enabled". */
        const val LM_QR_CODE_NOT_ENABLED = 107000403
    }
}
