/*
 * Declares the contract for system-level data access, split into a Remote side and an empty Local
 * side. Remote mixes three result styles: ZCallback callbacks, RxJava Observables and coroutine
 * Flows, most delivering an LResponse. Callers must consume each method in its own style,
 * subscribing to Observables and collecting Flows for requests to be observed.
 */
package com.zalnerex.launcher.component.data.source

import com.zalnerex.launcher.common.data.entity.CheckDeviceRequest
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.ZCallback

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

interface SystemDataSource {

    interface Remote {

        fun requestCheckSurvey(callback: ZCallback<String>)
        fun requestServerTimestamp(): Observable<LResponse>
        /**
         * The callback is nullable, so a caller may fire the request without receiving its result.
         */
        fun registerDevice(callback: ZCallback<String>?)
        fun activeLicense(allocationId: Long, callback: ZCallback<String>?)
        fun checkDevice(request: CheckDeviceRequest): Flow<LResponse>
        fun reqFontConfig(): Observable<LResponse>
        fun reqShareConfig(userId: Long): Observable<LResponse>
        fun reqUserNotice(schoolId: Long): Observable<LResponse>
        fun reqUserCenterConfig(userId: Long, schoolId: Long): Observable<LResponse>
        fun reqPilotSwitch(function: Int): Flow<LResponse>
        fun reqScanAbility(): Observable<LResponse>
        fun deviceIdentify(authCode: String): Observable<LResponse>
    }

    interface Local {
    }
}
