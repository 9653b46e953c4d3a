/*
 * Plain user profile holder, not a Room entity, built from an Account, with nullable text fields
 * turned into empty strings.
 */
package com.zalnerex.launcher.db.room.entities

import com.zalnerex.launcher.common.constants.UserType
import com.zalnerex.launcher.common.data.entity.Account

data class UserInfo(val userId: Long, val username: String, var userType: Int = 0,
                    var schoolId: Int = -1, var schoolName: String = "",
                    var avatarUrl: String = "", var avatarMd5: String = "") {

    /**
     * Looks up the name from the current userType through UserType, so reassigning userType
     * changes the result.
     */
    fun getUserTypeName(): String = UserType.getUserTypeName(userType)

    companion object {
        fun obtain(account: Account): UserInfo {
            // Each nullable Account string falls back to an empty string, so every String field
            // stays non-null; the school name comes from getUISchoolName rather than a stored
            // field.
            return UserInfo(account.userId, account.userName ?: "", account.userType, account.schoolId, account.getUISchoolName() ?: "", account.avatarPath ?: "", account.avatarMd5 ?: "")
        }
    }

}
