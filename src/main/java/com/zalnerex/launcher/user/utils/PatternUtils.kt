package com.zalnerex.launcher.user.utils

/**
 * Masks a phone number for the cached account: 13812345678 becomes 138****5678.
 */
object PatternUtils {
    @JvmStatic
    fun convert(phone: String?): String? {
        if (phone == null || phone.length < 11) {
            return phone
        }
        return phone.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
    }
}
