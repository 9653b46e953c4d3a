package com.zalnerex.launcher.data.util.ext

import com.zaze.utils.JsonUtil
import org.json.JSONArray

/** The json array as a list of cls; null when it can't be read. */
fun <T> String?.parseJsonToList(cls: Class<T>): List<T>? {
    if (this.isNullOrEmpty()) return null
    return try {
        JsonUtil.parseJsonToList(this, cls)
    } catch (e: Throwable) {
        null
    }
}

@JvmName("parseJsonToListOf")
fun <T> parseJsonToList(json: String?, cls: Class<T>): List<T>? = json.parseJsonToList(cls)

fun Collection<*>?.toJsonArray(): JSONArray {
    val array = JSONArray()
    this?.forEach { array.put(it) }
    return array
}

/** Two digits at least: 5 -> "05". */
fun formatTime(value: Int): String = if (value < 10) "0$value" else value.toString()

/** The string read as a json array; null when it is empty or not an array. */
fun String?.toJsonArray(): JSONArray? {
    if (this.isNullOrEmpty()) return null
    return try {
        JSONArray(this)
    } catch (e: Exception) {
        null
    }
}

fun LongArray?.toJsonArray(): JSONArray {
    val array = JSONArray()
    this?.forEach { array.put(it) }
    return array
}
