/*
 * Gives each class name a stable request code under a lock, starting at 20 and counting up with
 * each new class, so CAMERA's 19 never collides with them.
 */
package com.zalnerex.launcher.data.util

object RequestCode {
    val CAMERA = 19
    private var nextCode = 20
    private val codeMap = HashMap<String?, Int?>()

    operator fun get(clazz: Class<*>): Int {
        synchronized(codeMap) {
            val key = clazz.name
            var id = codeMap[key]
            if (id == null) {
                id = nextCode
                codeMap[key] = id
                nextCode++
            }
            return id
        }
    }

}
