package com.zalnerex.launcher.common.data.entity

/**
 * The release notes of this version shown once after an update: the notes and a line of help.
 */
data class AppUpdateExplain(val explain: String, val assist: String)
