/*
 * Stores personal-app install records through greenDAO, saving each package name with the current
 * time and reading the records back newest first.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.greendao.PersonalAppDataDao
import com.zalnerex.launcher.common.data.entity.PersonalAppData
import com.zalnerex.launcher.data.db.BaseLocalDataSource

class PersonalAppLocalDataSourceImpl : BaseLocalDataSource(), PersonalAppDataSource.Local {

    /**
     * The DAO is fetched from the shared DAO session on each use, so after clearDbSession it reads
     * the current user's database.
     */
    private val dao: PersonalAppDataDao get() = BaseLocalDataSource.getDaoSession().personalAppDataDao

    override fun savePersonalAppData(packageName: String) {
        val entity = PersonalAppData()
        entity.packageName = packageName
        entity.updateTime = System.currentTimeMillis()
        // The current time makes a just-saved package come first in loadPersonalAppData, which
        // orders by UpdateTime descending.
        dao.insertOrReplace(entity)
    }

    override fun deletePersonalAppData(packageName: String) {
        // Deletes by query without detaching, so entity objects already held in the session cache
        // are left in place.
        dao.queryBuilder().where(PersonalAppDataDao.Properties.PackageName.eq(packageName))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    override fun deletePersonalAppData(packageNames: List<String>) {
        dao.queryBuilder().where(PersonalAppDataDao.Properties.PackageName.`in`(packageNames))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    override fun loadPersonalAppData(): List<PersonalAppData> {
        return dao.queryBuilder().orderDesc(PersonalAppDataDao.Properties.UpdateTime).list()
    }

    override fun loadPersonalAppData(packageName: String): PersonalAppData? {
        // greenDAO's unique returns null when no row matches and throws if more than one row does.
        return dao.queryBuilder().where(PersonalAppDataDao.Properties.PackageName.eq(packageName))
            .orderDesc(PersonalAppDataDao.Properties.UpdateTime).unique()
    }
}
