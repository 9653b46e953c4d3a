/*
 * Produces a random version-4 UUID string to use as a locally generated identifier.
 */
package com.xh.module.taskrewardstu.utils

import java.util.UUID

object UuidUtil {

    @JvmStatic
    fun createLocalId(): String {
        return UUID.randomUUID().toString()
    }
}
