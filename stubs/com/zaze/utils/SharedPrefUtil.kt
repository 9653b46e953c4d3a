// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils

import android.content.Context
import android.content.SharedPreferences

/** Typed put/get over one SharedPreferences file. */
class SharedPrefUtil private constructor(val sharedPreferences: SharedPreferences) {

    companion object {
        @JvmStatic
        fun newInstance(context: Context, name: String): SharedPrefUtil {
            return SharedPrefUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE))
        }
    }

    fun put(key: String, value: Any?): SharedPreferences.Editor {
        val editor = sharedPreferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putFloat(key, value.toFloat())
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            else -> editor.putString(key, value.toString())
        }
        return editor
    }

    fun apply(key: String, value: Any?) {
        put(key, value).apply()
    }

    fun commit(key: String, value: Any?): Boolean {
        return put(key, value).commit()
    }

    fun contains(key: String): Boolean = sharedPreferences.contains(key)

    /** The stored value of the default's type; the default when absent or of another type. */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, defaultValue: T): T {
        if (!sharedPreferences.contains(key)) {
            return defaultValue
        }
        return try {
            when (defaultValue) {
                is Boolean -> sharedPreferences.getBoolean(key, defaultValue) as T
                is Int -> sharedPreferences.getInt(key, defaultValue) as T
                is Long -> sharedPreferences.getLong(key, defaultValue) as T
                is Float -> sharedPreferences.getFloat(key, defaultValue) as T
                is String -> sharedPreferences.getString(key, defaultValue) as T
                else -> (sharedPreferences.all[key] as? T) ?: defaultValue
            }
        } catch (e: ClassCastException) {
            defaultValue
        }
    }
}
