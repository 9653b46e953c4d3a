/*
 * Callback reporting a package's new control status and optional end time.
 */
package com.zalnerex.launcher.control.v2.utils

import com.zalnerex.launcher.control.v2.data.ControlStatus

interface RelieveCallback {

    fun switchStateCallback(packageName: String, status: ControlStatus, disableUntil: Long?)
}
