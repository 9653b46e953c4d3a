/*
 * Closed set of password-check outcomes: empty, wrong old password, new equals old, too short, bad
 * format, mismatch, or matched.
 */
package com.zalnerex.launcher.user.password

sealed class PasswordSetState {
    object PasswordEmpty : PasswordSetState()
    object PasswordOldError : PasswordSetState()
    object PasswordNewEqualsOldError : PasswordSetState()

    object PasswordShort : PasswordSetState()
    object PasswordFormatError : PasswordSetState()

    object PasswordDiffError : PasswordSetState()
    object PasswordMatched : PasswordSetState()
}
