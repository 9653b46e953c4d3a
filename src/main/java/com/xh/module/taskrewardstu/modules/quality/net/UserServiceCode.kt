/*
 * checkNext is true for any version code except campus_version, including null.
 */
package com.xh.module.taskrewardstu.modules.quality.net

data class UserServiceCode(
    val serviceVersioncode: String? = null
) {
    fun checkNext(): Boolean {
        return "campus_version" != serviceVersioncode
    }
}
