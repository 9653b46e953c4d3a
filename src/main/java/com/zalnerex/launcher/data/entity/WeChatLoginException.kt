/*
 * Wraps a failed LResponse in a distinct ResponseException subtype for WeChat login.
 */
package com.zalnerex.launcher.data.entity

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException

class WeChatLoginException(response: LResponse) : ResponseException(response) {
}
