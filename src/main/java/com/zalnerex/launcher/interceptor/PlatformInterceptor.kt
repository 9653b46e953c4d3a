/*
 * Swaps certain route paths for another when the session is a student. It never blocks navigation:
 * it returns true for every postcard.
 */
package com.zalnerex.launcher.interceptor

import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.router.interceptor.IInterceptor

import java.util.HashMap

class PlatformInterceptor : IInterceptor {
    companion object{
        /**
         * Maps an original route path to the path that student sessions are sent to instead.
         */
        private val stuPathMapping = HashMap<String, String>().apply {
            put("/library/user/info/replenish", "/user/info/security")
        }
    }

    override fun interceptor(postcard: Postcard): Boolean {
        val path = postcard.path
        // Paths missing from the map, and sessions that are not students, keep their path.
        if (stuPathMapping.containsKey(path) && SessionData.isStudent()) {
            postcard.path = stuPathMapping[path]
        }
        return true
    }
}
