/*
 * Exception wrapping an LResponse, whose printError() text becomes its message.
 */
package com.zalnerex.launcher.common.http

open class ResponseException(val response: LResponse) : Exception() {
    override val message: String
        get() = response.printError()
}
