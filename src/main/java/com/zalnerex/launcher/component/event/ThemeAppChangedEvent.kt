/*
 * Immutable event value carrying the list of AppInfo entries after a change.
 */
package com.zalnerex.launcher.component.event

import com.zalnerex.launcher.common.data.entity.AppInfo

data class ThemeAppChangedEvent(val apps: List<AppInfo>)
