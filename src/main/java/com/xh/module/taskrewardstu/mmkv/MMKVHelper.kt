package com.xh.module.taskrewardstu.mmkv

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * The module's key-value store (Tencent MMKV, one file for the module).
 */
object MMKVHelper {
    private const val MMAP_ID = "taskrewardstu"
    private val gson = Gson()

    @Volatile
    private var mmkv: MMKV? = null

    fun init() {
        if (mmkv != null) return
        val context = XhBaseApplication.mContext ?: return
        // Where MMKV's native library cannot load, the module runs without its stored values.
        mmkv = runCatching {
            MMKV.initialize(context)
            MMKV.mmkvWithID(MMAP_ID)
        }.getOrNull()
    }

    fun getMMKV(): MMKV? {
        if (mmkv == null) init()
        return mmkv
    }

    fun put(key: String, value: Any?) {
        val kv = getMMKV() ?: return
        when (value) {
            null -> kv.removeValueForKey(key)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            is String -> kv.encode(key, value)
            else -> kv.encode(key, gson.toJson(value))
        }
    }

    /** Keeps an object as JSON; null removes the key. */
    fun putKv(key: String, value: Any?) {
        val kv = getMMKV() ?: return
        if (value == null) kv.removeValueForKey(key) else kv.encode(key, gson.toJson(value))
    }

    fun getBoolean(key: String, default: Boolean): Boolean = getMMKV()?.decodeBool(key, default) ?: default

    fun getLong(key: String, default: Long): Long = getMMKV()?.decodeLong(key, default) ?: default

    fun contains(key: String): Boolean = getMMKV()?.containsKey(key) ?: false
}
