package com.xh.module.taskrewardstu.service

import android.content.Context
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

/** ARouter's object serialisation for the module's routes (withObject and injected objects), in JSON. */
class JsonSerializationService : SerializationService {

    private val gson = Gson()

    override fun init(context: Context?) {}

    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T = gson.fromJson(input, clazz)

    override fun object2Json(instance: Any?): String = gson.toJson(instance)

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T = gson.fromJson(input, clazz)

    companion object {
        const val PATH = "/taskRewardStu/service/json"
    }
}
