/*
 * Reads the session account at call time, so the result may be null.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.data.cache.SessionData

internal val forbiddenDetailAccount:()-> Account? = { SessionData.account }
