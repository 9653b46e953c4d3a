/*
 * Describes a grade or section; Gson fills gradeName and gradeId from their own keys or from
 * sectionName and section, so one class parses both shapes.
 */
package com.xh.module.taskrewardstu.modules.usertask.bean

import com.google.gson.annotations.SerializedName

data class GradeBean(@SerializedName(value = "gradeName", alternate = ["sectionName"])
                     val gradeName: String?,
                     @SerializedName(value = "gradeId", alternate = ["section"])
                     val gradeId: Int?,
                     val grade: Int? = null,
                     val semester: Int? = null,
                     val instructed: Boolean? = null)
