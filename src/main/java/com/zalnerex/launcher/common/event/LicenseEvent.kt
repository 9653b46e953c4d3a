package com.zalnerex.launcher.common.event

/** EventBus event: the Knox licence was (or was not) activated. */
class LicenseEvent(val isSuccess: Boolean)
