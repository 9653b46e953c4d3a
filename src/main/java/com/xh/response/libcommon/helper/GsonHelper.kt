package com.xh.response.libcommon.helper

import com.google.gson.Gson

/** The one Gson of the module. */
object GsonHelper {
    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    fun Any?.toJsonExt(): String = gson.toJson(this)
}
