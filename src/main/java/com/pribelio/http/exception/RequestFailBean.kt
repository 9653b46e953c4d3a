package com.pribelio.http.exception

/**
 * A failed call: the HTTP code, the answer's body (msg, often a business error in JSON), the
 * transport's text (httpMsg) and the tip to show the user.
 */
data class RequestFailBean(
    var code: Int,
    var msg: String?,
    var httpMsg: String?
) {
    var tip: String = ""
}
