/*
 * Byte command codes for the client protocol, covering heartbeat, authorization, message, pull and
 * echo.
 */
package com.zalnerex.message.sdk.client

object MessageCmd {
    const val HEART_BEAT_CMD:Byte = 1
    const val AUTHORIZATION_CMD:Byte = 2
    const val MESSAGE_CMD:Byte = 3


    /**
     * Negative codes whose names carry an FB suffix, kept beside their positive counterparts.
     */
    const val AUTHORIZATION_FB_CMD:Byte = -126
    const val MESSAGE_FB_CMD:Byte = -125
    const val ERROR_FB_CMD:Byte = -117



    const val PULL_CMD:Byte = 5
    const val ECHO_CMD:Byte = 50
}
