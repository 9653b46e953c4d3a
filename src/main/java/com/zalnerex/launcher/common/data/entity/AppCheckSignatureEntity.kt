/*
 * Serializable result of a signature check for one package.
 */
package com.zalnerex.launcher.common.data.entity

import java.io.Serializable

class AppCheckSignatureEntity : Serializable {
    var packageName: String? = null
    var passed: Boolean? = null

    fun isSignError(): Boolean {
        // True only when passed is explicitly false; a null result counts as no error.
        return passed?.not() ?: false
    }

    companion object {
        private const val serialVersionUID = -110L
    }
}
