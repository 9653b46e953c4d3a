/*
 * Event pairing a nullable tag with a required photo string.
 */
package com.xh.module.taskrewardstu.event

data class TakePhotoResultEvent(
    val tag: String?,
    val photo: String
)
