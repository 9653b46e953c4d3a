package com.zalnerex.launcher.common.http.request

/** Whether the user's session (token) is accepted by the platform. */
enum class SessionState {
    Enable,
    Disable
}
