/*
 * Declares the resource-update contract. Local keeps a Long version and a Long interval. Remote
 * asks the server for updates for a user, classes and school at a version, or for school
 * configuration.
 */
package com.zalnerex.launcher.data.source

import com.zalnerex.launcher.common.http.LResponse

import io.reactivex.Observable

interface ResourceUpdateDataSource {
    interface Local {
        fun getVersion(): Long
        fun saveVersion(version: Long)
        fun getLocalInterval(): Long
        fun saveLocalInterval(interval: Long)
    }

    interface Remote {
        fun reqResourceUpdate(userId: Long, classIds: LongArray, schoolId: Long, version: Long): Observable<LResponse>
        fun reqConfig(schoolId: Long): Observable<LResponse>
    }
}
