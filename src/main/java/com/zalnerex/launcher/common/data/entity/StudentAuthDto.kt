/*
 * Serializable student record; getAppNamesString joins appNames once and caches the result in
 * strAppNamesText.
 */
package com.zalnerex.launcher.common.data.entity

import java.io.Serializable

@Suppress("SpellCheckingInspection")
class StudentAuthDto : Serializable {
    companion object {
        /**
         * A fixed ID keeps deserialization matching when fields change.
         */
        private const val serialVersionUID = -7524329L
    }

    var userId: Long? = null
    var userName: String? = null
    var avatar: String? = null
    var classId: Long? = null
    var className: String? = null
    var avatarMd5: String? = null
    var customer = false
    var appNames: List<String>? = null
    var isChecked = false
    var strAppNamesText: String? = null

    fun getAppNamesString(): String {
        // Reuses a non-empty cache; appNames [A, B] become A、B, and null appNames return an empty
        // string.
        if (strAppNamesText.isNullOrEmpty()) {
            strAppNamesText = appNames?.joinToString(
                separator = "、",
            )
        }
        return strAppNamesText ?: ""
    }
}
