/*
 * Declares resource updates: stored version and local interval with matching savers, and a request
 * keyed by user, class and school ids plus version. It also has a school config request.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.ResourceUpdateBean
import org.json.JSONObject

interface ResourceUpdateModel {
    fun getVersion(): Long

    fun getLocalInterval(): Long

    fun reqResourceUpdate(userId: Long, classIds: LongArray, schoolId: Long, version: Long): io.reactivex.Observable<ResourceUpdateBean>

    fun reqConfig(schoolId: Long): io.reactivex.Observable<JSONObject>

    fun resourceUpdate(version: Long)

    fun saveVersion(version: Long)

    fun saveLocalInterval(interval: Long)
}
