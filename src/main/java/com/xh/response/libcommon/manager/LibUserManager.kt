package com.xh.response.libcommon.manager

import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser

/**
 * The signed-in user as the device's shared provider holds it. On the student's tablet the user
 * is the student, so the child's id is the user's own.
 */
class LibUserManager private constructor() {

    fun getCpvdUser(): CPVDUser? = XhBaseApplication.mContext?.let { CPVDUserData.getUser(it) }

    val userId: Long?
        get() = getCpvdUser()?.userId?.takeIf { it > 0 }

    val childUserId: Long?
        get() = userId

    companion object {
        private val instance by lazy { LibUserManager() }

        @JvmStatic
        fun get() = instance
    }
}
