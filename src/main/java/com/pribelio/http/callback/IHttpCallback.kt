package com.pribelio.http.callback

/** How a call ends: success with the body (or its data), or failure with the HTTP code. */
interface IHttpCallback {
    fun onSuccess(body: String?)

    fun onSuccessData(result: String?)

    /**
     * @param code the HTTP status, or -1 when no answer came
     * @param httpMsg the status line's text or the transport error
     * @param msg the answer's body (a business error in JSON), if any
     */
    fun onFailure(code: Int, httpMsg: String?, msg: String?)
}
