/*
 * Switches GPS on or off through the given policy, skips the policy call when GPS is already in
 * the requested state, and logs the result; any thrown error is logged and returns false.
 */
package com.zalnerex.launcher.common.sdk.proxy

import android.content.Context
import android.location.LocationManager

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.component.MdmLog

class LocationPolicyProxy(val policy: LocalMdmInterface) {

    fun startGPS(start: Boolean): Boolean {
        val text = if (start) "启动GPS定位" else "关闭GPS定位"
        return try {
            val locationManager = BaseApplication.getInstance()
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            val alreadyState = locationManager?.let {
                start == it.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } ?: false
            // A null LocationManager counts as not yet in that state. For example, start=true with
            // GPS already on returns true without calling policy.startGPS.
            val result = alreadyState ||
                policy.startGPS(start)
            MdmLog.log(TAG, text, result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "$text 发生异常!", t)
            false
        }
    }

    companion object {
        const val TAG: String = "LocationPolicyProxy"
    }
}
