/*
 * Event payload carrying one required, non-null class id string.
 */
package com.xh.module.taskrewardstu.event

data class OpenAiClassRoomEvent(
    val classId : String
)
