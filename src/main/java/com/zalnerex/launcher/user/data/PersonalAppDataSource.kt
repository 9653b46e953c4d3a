/*
 * Declares local storage for personal-app install records keyed by package name, with single and
 * bulk delete and loads of all records or one; Remote has no members.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.PersonalAppData

interface PersonalAppDataSource {
    interface Local {
        /**保存个体应用安装数据*/
        fun savePersonalAppData(packageName: String)

        /**删除个体应用安装数据*/
        fun deletePersonalAppData(packageName: String)

        /**删除个体应用安装数据*/
        fun deletePersonalAppData(packageNames: List<String>)

        /**获取个体应用安装数据列表*/
        fun loadPersonalAppData(): List<PersonalAppData>

        /**获取个体应用安装数据*/
        fun loadPersonalAppData(packageName: String): PersonalAppData?
    }

    interface Remote
}
