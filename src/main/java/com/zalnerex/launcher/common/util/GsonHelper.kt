/*
 * Wraps one shared Gson with generic parse helpers that either swallow errors and return null or
 * let them propagate, plus a serializer that falls back to toString. The reified helpers get their
 * Type from gsonTypeOf, so generic targets such as List<Foo> keep their type arguments.
 */
package com.zalnerex.launcher.common.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonHelper {
    /**
     * gson 泛型简写
     */
    inline fun <reified T> gsonTypeOf(): Type {
        // The anonymous TypeToken subclass records T in its superclass signature, which is how
        // type arguments survive erasure.
        return object : TypeToken<T>() {}.type
    }

    val gson: Gson by lazy { Gson() }

    /**
     * gson 泛型简写，不抛异常 错误返回null构建
     */
    @JvmStatic
    inline fun <reified T> fromJson(json: String?): T? {
        // Any parse or type failure becomes null, so a null result can mean bad input as well as
        // JSON null.
        return runCatching {
            gson.fromJson<T>(json, gsonTypeOf<T>())
        }.getOrNull()
    }

    /**
     * gson 泛型简写 会抛异常处理
     */
    @JvmStatic
    @Throws(JsonSyntaxException::class)
    inline fun <reified T> fromJsonWithError(json: String?): T {
        return gson.fromJson<T>(json, gsonTypeOf<T>())
    }


    /**
     * 把json数据转bean对象 inline 了调用方式，用户JAVA代码调用
     */
    @JvmStatic
    fun <T> fromJsonJava(json: String?, type: Type): T? {
        return gson.fromJson<T>(json, type)
    }

    @JvmStatic
    fun toJson(src: Any?): String {
        return runCatching {
            gson.toJson(src)
        }.getOrElse {
            // If serialization throws, the object's own toString is returned, and a null source
            // gives an empty string.
            src?.toString() ?: ""
        }
    }

    fun Any?.toJsonExt(): String = toJson(this)

    /**
     * gson 泛型简写，不抛异常 错误返回null构建
     */
    inline fun <reified T> String.fromJsonExt(): T? {
        return runCatching {
            gson.fromJson<T>(this, gsonTypeOf<T>())
        }.getOrNull()
    }
}
