package com.zalnerex.launcher.data.util

/**
 * The encryption of activation codes and licence keys: the program's one reversible string cipher,
 * PasswordEncryptor's.
 */
object EncryptUtils {

    @JvmStatic
    fun encrypt(text: String): String = PasswordEncryptor.encrypt(text)

    @JvmStatic
    fun decrypt(text: String?): String = text?.let { PasswordEncryptor.decrypt(it) } ?: ""
}
