/*
 * Gives any Throwable a way to read a structured business error. Other exception types, a missing
 * failBean and unparsable JSON all yield null.
 */
package com.xh.module.taskrewardstu.ext

import com.google.gson.reflect.TypeToken
import com.xh.response.libcommon.helper.GsonHelper
import com.pribelio.http.exception.BusinessBean
import com.pribelio.http.exception.XhNetException

/**
 * 从请求失败异常的msg中解析BusinessBean，解析失败返回null
 */
val Throwable.businessBean: BusinessBean?
    get() {
        val failBean = ((this as? XhNetException)?.failBean)
        val msg = failBean?.msg

        // Gson returns null for a null msg, and malformed JSON throws, which is caught here.
        return try {
            GsonHelper.getGson().fromJson(msg, object : TypeToken<BusinessBean>() {}.type)
        } catch (e: Throwable) {
            null
        }
    }
