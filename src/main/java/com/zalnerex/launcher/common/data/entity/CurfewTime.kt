/*
 * Parses a curfew JSON object into one global curfew and an optional list of per-class curfews.
 * The top-level obtain reads the shared time fields from the root object, then walks the
 * class-detail array and hands each element to ClassCurfew.obtain, which reuses Curfew.obtain on
 * that same element. Missing numeric fields come out as zero.
 */
package com.zalnerex.launcher.common.data.entity

import org.json.JSONArray
import org.json.JSONObject

class CurfewTime {
    // 全局熄屏信息
    var curfew: Curfew? = null

    // 班级熄屏信息
    var classCurfewList: List<ClassCurfew>? = null;

    /**
     * 全局熄屏信息
     */
    data class Curfew(
        // 熄屏开始时间
        var beginTime: Long,
        // 熄屏结束时间
        var endTime: Long,
        // 熄屏状态
        var status: Int,
        // 最长解除时间
        var disableUntil: Long,
        // 剩余解除时间
        var personDisableUntil: Long
    ) {

        companion object {
            /**
             * Each field is read with optLong or optInt, so a key that is absent or not numeric
             * gives 0 instead of throwing.
             */
            fun obtain(json: JSONObject): Curfew {
                return Curfew(
                    beginTime = json.optLong(KEY_BEGIN_TIME),
                    endTime = json.optLong(KEY_END_TIME),
                    status  = json.optInt(KEY_STATUS),
                    disableUntil = json.optLong(KEY_DISABLE_UNTIL),
                    personDisableUntil = json.optLong(KEY_PERSON_DISABLE_UTIL)
                )
            }
        }
    }

    /**
     * 班级熄屏信息
     */
    class ClassCurfew(val classId: Long, val className: String?, val curfew: Curfew) {
        companion object {
            /**
             * The class id, the class name and the curfew times all sit at the same level of one
             * array element, so the whole element is passed on to Curfew.obtain.
             */
            fun obtain(json: JSONObject): ClassCurfew {
                return ClassCurfew(
                    classId = json.optLong(KEY_ID),
                    className = json.optString(KEY_NAME),
                    curfew = Curfew.obtain(json)
                )
            }
        }
    }

    companion object {

        private const val KEY_CURFEW_CLASS_DETAILS = "curfewClassDetailResponses"
        private const val KEY_BEGIN_TIME = "beginTime"
        private const val KEY_END_TIME = "endTime"
        private const val KEY_STATUS = "status"
        private const val KEY_DISABLE_UNTIL = "disableUntil"
        private const val KEY_PERSON_DISABLE_UTIL = "personDisableUntil"
        private const val KEY_ID = "classId"
        private const val KEY_NAME = "className"

        fun obtain(json: JSONObject): CurfewTime {
            val curfewTime = CurfewTime()
            curfewTime.curfew = Curfew.obtain(json)
            val array : JSONArray? = json.optJSONArray(KEY_CURFEW_CLASS_DETAILS)
            // If the array is missing or empty, classCurfewList stays null rather than becoming an
            // empty list, so callers must handle null.
            if (array != null && array.length() > 0) {
                curfewTime.classCurfewList = ArrayList()
                val length = array.length()
                for (i in 0 until length) {
                    // getJSONObject throws a JSONException if an element is not an object, and
                    // that ends the whole parse.
                    val classCurfew = array.getJSONObject(i)
                    val classCurfewList = curfewTime.classCurfewList
                    classCurfewList?.apply {
                        (this as ArrayList).add(ClassCurfew.obtain(classCurfew))
                    }
                }
            }
            return curfewTime;
        }
    }
}
