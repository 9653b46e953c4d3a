/*
 * Declares loading, saving and deleting personal app data by package name. The no-argument load
 * returns a nullable list, and delete also accepts a list of package names.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.PersonalAppData

interface PersonalAppModel {
    /**
     * 获取个人应用相关数据
     */
    fun loadPersonalAppData(packageName: String): PersonalAppData?

    /**
     * 获取个人应用相关数据
     */
    fun loadPersonalAppData(): List<PersonalAppData>?

    /**
     * 保存个人应用相关数据
     */
    fun savePersonalAppData(packageName: String)

    /**
     * 根据包名删除个人应用数据
     */
    fun deletePersonalAppData(packageName: String)

    fun deletePersonalAppData(packageNames: List<String>)
}
