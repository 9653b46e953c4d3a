package com.xh.response.libcommon.base

import com.pribelio.http.HttpRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.exception.XhCustomException
import com.xh.response.libcommon.manager.LibUserManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Base of the REST models: builds requests (signed in with the user's token) whose path goes
 * under the service's key, and runs a model's call only with a signed-in user.
 */
open class LibBaseRequestModel {

    /** A new request with the user's token; a module's model sets its server type on it. */
    open val apiRequest: IHttpApiRequest
        get() = HttpRequestHelper.newRequest().apply {
            LibUserManager.get().getCpvdUser()?.accessToken?.takeIf { it.isNotEmpty() }?.let {
                addHeader("Authorization", "Bearer $it")
            }
        }

    /** The path under the service's key, e.g. "/task-reward-stu/api/v1/...". */
    open fun warpApiPath(key: String, url: String, apiRequest: IHttpApiRequest): String =
        if (key.trim('/').isEmpty()) "/" + url.trimStart('/')
        else "/" + key.trim('/') + "/" + url.trimStart('/')

    fun getRequest(method: HttpRequestMethod, api: String): IHttpApiRequest {
        val request = apiRequest
        return request.setMethod(method).setUrl(warpApiPath("", api, request))
    }

    /** Runs block with the signed-in user's id; with nobody signed in the flow fails. */
    fun <T> checkUserId(block: (Long) -> Flow<T>): Flow<T> {
        val userId = LibUserManager.get().userId
            ?: return flow { throw XhCustomException("用户未登录") }
        return block(userId)
    }
}
