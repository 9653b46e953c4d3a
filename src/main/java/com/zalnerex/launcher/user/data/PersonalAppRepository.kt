/*
 * Passes personal-app install records straight through to PersonalAppLocalDataSourceImpl, adding
 * no logic of its own.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.PersonalAppData

class PersonalAppRepository {

    /**
     * The local data source is created through lazy, so it is only built when one of the methods
     * is first called.
     */
    private val localDataSource: PersonalAppDataSource.Local by lazy { PersonalAppLocalDataSourceImpl() }

    /**保存个体应用安装数据*/
    fun savePersonalAppData(packageName: String) {
        localDataSource.savePersonalAppData(packageName)
    }

    /**删除个体应用安装数据*/
    fun deletePersonalAppData(packageName: String) {
        localDataSource.deletePersonalAppData(packageName)
    }

    /**删除个体应用安装数据*/
    fun deletePersonalAppData(packageNames: List<String>) {
        localDataSource.deletePersonalAppData(packageNames)
    }

    /**获取个体应用安装数据列表*/
    fun loadPersonalAppData(): List<PersonalAppData> {
        return localDataSource.loadPersonalAppData()
    }

    /**获取个体应用安装数据*/
    fun loadPersonalAppData(packageName: String): PersonalAppData? {
        return localDataSource.loadPersonalAppData(packageName)
    }

}
