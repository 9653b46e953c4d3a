package com.zalnerex.launcher.control.v2.data

/**
 * 筛选条件
 */
data class FilterRecordPopMenuBean(
    val desc: String,
    val packageName: String? = null,
    //班级id
    val classId: Long? = null,
    val classType: Int? = null,//班级类型
    var isSelected:Boolean =  false
)
