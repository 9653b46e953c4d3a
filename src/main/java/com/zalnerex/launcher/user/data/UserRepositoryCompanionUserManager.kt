/*
 * Exposes one process-wide UserInfo shared flow through UserRepository's companion.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.db.room.entities.UserInfo
import kotlinx.coroutines.flow.MutableSharedFlow

private val userManagerInstance: MutableSharedFlow<UserInfo> by lazy {
    // A replay of 1 gives late collectors the last emitted user.
    MutableSharedFlow(1)
}

val UserRepository.Companion.userManager: MutableSharedFlow<UserInfo>
    get() = userManagerInstance
