/*
 * Request failure carrying a code, whose message falls back to the code when errorMsg is null.
 */
package com.zalnerex.launcher.ext

data class NetworkException(
    val errorCode: Int,
    val errorMsg: String?
) : Exception(errorMsg ?: errorCode.toString()) {

    fun formatErrorMessage(): String {
        return "$errorCode$errorMsg"
    }
}
