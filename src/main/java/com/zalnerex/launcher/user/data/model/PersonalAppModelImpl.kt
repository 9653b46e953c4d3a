/*
 * Saves, deletes and loads personal app records keyed by package name, forwarding each call to a
 * PersonalAppRepository.
 */
package com.zalnerex.launcher.user.data.model

import com.zalnerex.launcher.common.data.entity.PersonalAppData
import com.zalnerex.launcher.common.model.PersonalAppModel
import com.zalnerex.launcher.user.data.PersonalAppRepository

class PersonalAppModelImpl : PersonalAppModel {
    /**
     * by lazy builds the repository on first use, and with Kotlin's default synchronized mode only
     * once, even if threads race.
     */
    private val personalAppRepository: PersonalAppRepository by lazy { PersonalAppRepository() }

    override fun savePersonalAppData(packageName: String) {
        personalAppRepository.savePersonalAppData(packageName)
    }

    override fun deletePersonalAppData(packageName: String) {
        personalAppRepository.deletePersonalAppData(packageName)
    }

    /**
     * List overload; both deletes reach the same repository, so many package names can go in one
     * call.
     */
    override fun deletePersonalAppData(packageNames: List<String>) {
        personalAppRepository.deletePersonalAppData(packageNames)
    }

    override fun loadPersonalAppData(): List<PersonalAppData> {
        return personalAppRepository.loadPersonalAppData()
    }

    /**
     * The nullable result comes straight from the repository, so callers must handle null.
     */
    override fun loadPersonalAppData(packageName: String): PersonalAppData? {
        return personalAppRepository.loadPersonalAppData(packageName)
    }
}
