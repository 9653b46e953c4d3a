package com.zalnerex.launcher.data.util

import java.security.SecureRandom

object SecretUtil {
    private const val CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789"
    private val random = SecureRandom()

    /** A random text of [length] letters and digits (image codes, developer keys). */
    @JvmStatic
    fun createRandomText(length: Int): String {
        val builder = StringBuilder(length)
        repeat(length) { builder.append(CHARS[random.nextInt(CHARS.length)]) }
        return builder.toString()
    }

    /** The letter [offset] places after "A" followed by [text]: (1, ". x") gives "B. x". */
    @JvmStatic
    fun getAOffsetStr(offset: Int, text: String): String {
        return ('A' + offset).toString() + text
    }
}
