package com.zalnerex.launcher.user.login

/**
 * The developer key sequence of the login screen: taps on the two hidden areas A and B
 * (LoginActivity's loginAView and loginBView) while offline. The sequence "abab" asks for the
 * brush-code check against the stored key (isDefault), "aabb" asks for a new local key (isDev).
 */
class InputMode {
    private val keys = StringBuilder()

    fun a() {
        append('a')
    }

    fun b() {
        append('b')
    }

    fun clear() {
        keys.setLength(0)
    }

    fun isDefault(): Boolean = keys.toString() == DEFAULT

    fun isDev(): Boolean = keys.toString() == DEV

    private fun append(key: Char) {
        keys.append(key)
        // Only the last taps count, so a wrong start does not need a clear.
        if (keys.length > MAX) {
            keys.deleteCharAt(0)
        }
    }

    companion object {
        private const val DEFAULT = "abab"
        private const val DEV = "aabb"
        private const val MAX = 4
    }
}
