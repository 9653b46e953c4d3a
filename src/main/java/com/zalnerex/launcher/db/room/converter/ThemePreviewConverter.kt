/*
 * Lets Room keep a list of preview strings in one text column as JSON. When parsing yields null,
 * an empty list is returned instead.
 */
package com.zalnerex.launcher.db.room.converter

import androidx.room.TypeConverter
import com.zalnerex.launcher.data.util.ext.parseJsonToList
import com.zaze.utils.JsonUtil

class ThemePreviewConverter {

    @TypeConverter
    fun json2Previews(json: String): List<String> {
        return parseJsonToList(json, String::class.java) ?: emptyList()
    }

    @TypeConverter
    fun previews2Json(previews: List<String>): String {
        return JsonUtil.objToJson(previews)
    }

}
