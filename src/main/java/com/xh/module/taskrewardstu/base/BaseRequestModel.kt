/*
 * Request model base that tags every API request with a fixed server type and builds each path
 * through the parent with the module key, ignoring the key passed in.
 */
package com.xh.module.taskrewardstu.base

import com.xh.response.libcommon.base.LibBaseRequestModel
import com.pribelio.http.callback.IHttpApiRequest

open class BaseRequestModel : LibBaseRequestModel() {
    override val apiRequest: IHttpApiRequest
        get() = super.apiRequest.setServerType("SA101021")

    override fun warpApiPath(key: String, url: String, apiRequest: IHttpApiRequest): String {
        return super.warpApiPath("task-reward-stu", url, apiRequest)
    }
}
