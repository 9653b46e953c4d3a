/*
 * Collects check messages and counts how many were added as errors; callers fill it through the
 * add methods, read isError or isSafely, and reset it with clear.
 */
package com.zalnerex.launcher.compat.crack

class CheckResult {
    private var flags: Int = 0
    var messageBuilder: StringBuilder = StringBuilder()

    fun addError(message: String) {
        flags += 1
        // Each message gets a trailing space and newline, so messages stack one per line.
        messageBuilder.append("$message \n")
    }

    fun addMessageNoError(message: String) {
        messageBuilder.append("$message \n")
    }


    fun isSafely(): Boolean {
        //returns true if and only if flags==0  , otherwise returns false;
        return !isError
    }

    val isError: Boolean
        get() = flags > 0

    fun clear() {
        flags = 0
        messageBuilder.clear()
    }
}
