/*
 * Converts a list of AutoLogAppData to and from a JSON string for a greenDAO column using Gson.
 * Reading falls back to an empty list when parsing throws. Writing stores a null list as an empty
 * JSON array.
 */
package com.zalnerex.launcher.common.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.data.entity.AutoLogAppData
import org.greenrobot.greendao.converter.PropertyConverter

class AutoLogAppDataConvert : PropertyConverter<List<AutoLogAppData>, String> {

    override fun convertToEntityProperty(databaseValue: String?): List<AutoLogAppData> {
        return try {
            // TypeToken keeps the generic element type, which a plain List class would lose at
            // runtime.
            val type = object : TypeToken<List<AutoLogAppData>>() {}.type
            Gson().fromJson<List<AutoLogAppData>>(databaseValue, type)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }

    }

    override fun convertToDatabaseValue(entityProperty: List<AutoLogAppData>?): String {
        val tempList = entityProperty ?: ArrayList()
        return Gson().toJson(tempList)
    }
}
