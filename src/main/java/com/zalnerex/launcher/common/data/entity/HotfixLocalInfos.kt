package com.zalnerex.launcher.common.data.entity

/** What the device reports when asking for its patches: the user type and the patches it holds. */
data class HotfixLocalInfos(
    var userType: Int = 0,
    var patches: Map<String, String>? = null
)
