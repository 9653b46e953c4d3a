/*
 * Event pairing a required method name with optional untyped arguments.
 */
package com.xh.module.taskrewardstu.event

data class FlutterChannelEvents(
    val method : String ,
    var arguments : Any? = null
)
