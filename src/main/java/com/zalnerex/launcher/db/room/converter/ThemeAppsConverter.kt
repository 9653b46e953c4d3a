/*
 * Lets Room keep a list of ThemeApp in one text column by writing it as JSON and parsing it back.
 * A null parse result is read as an empty list.
 */
package com.zalnerex.launcher.db.room.converter

import androidx.room.TypeConverter
import com.zalnerex.launcher.data.util.ext.parseJsonToList
import com.zalnerex.launcher.db.room.entities.ThemeApp
import com.zaze.utils.JsonUtil

class ThemeAppsConverter {

    @TypeConverter
    fun json2Apps(json: String): List<ThemeApp> {
        return parseJsonToList(json, ThemeApp::class.java) ?: emptyList()
    }

    @TypeConverter
    fun apps2Json(apps: List<ThemeApp>): String {
        return JsonUtil.objToJson(apps)
    }

}
