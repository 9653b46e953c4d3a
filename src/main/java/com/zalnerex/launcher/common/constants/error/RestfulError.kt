package com.zalnerex.launcher.common.constants.error

/**
 * The error of a REST response: the server's code, message and description.
 */
class RestfulError {
    var code: Int = 0
    var msg: String? = null
    var description: String? = null

    /** "message(code)" for showing to the user. */
    fun print(): String = "${msg ?: description ?: ""}($code)"

    override fun toString(): String = "RestfulError(code=$code, msg=$msg, description=$description)"
}
