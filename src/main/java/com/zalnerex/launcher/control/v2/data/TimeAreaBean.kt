/*
 * Holds a time span as start and end minutes with their display strings.
 */
package com.zalnerex.launcher.control.v2.data

data class TimeAreaBean(val startMin: Long, val overMin: Long, val startStr: String, val overStr: String)
