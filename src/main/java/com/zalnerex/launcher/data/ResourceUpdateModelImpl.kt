/*
 * Keeps the resource-update version and interval in a local data source and turns raw remote
 * responses into parsed values or ResponseException errors on RxJava Observables.
 * reqResourceUpdate parses the body into a ResourceUpdateBean. reqConfig parses a JSON object of
 * nested config objects, stores each one as a string through ProviderUtil and then emits the whole
 * parsed object. resourceUpdate passes a version on to ResourceUpdateManager.
 */
package com.zalnerex.launcher.data

import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.data.entity.ResourceUpdateBean
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.ResourceUpdateModel
import com.zalnerex.launcher.data.source.ResourceUpdateLocalDataSource
import com.zalnerex.launcher.data.source.ResourceUpdateRemoteDataSource
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.util.ResourceUpdateManager
import com.zaze.utils.JsonUtil
import io.reactivex.Observable
import org.json.JSONObject

class ResourceUpdateModelImpl : ResourceUpdateModel {

    private val localDataSource = ResourceUpdateLocalDataSource()
    private val remoteDataSource = ResourceUpdateRemoteDataSource()

    override fun getVersion(): Long {
        return localDataSource.getVersion()
    }

    override fun saveVersion(version: Long) {
        localDataSource.saveVersion(version)
    }

    override fun getLocalInterval(): Long {
        return localDataSource.getLocalInterval()
    }

    override fun saveLocalInterval(interval: Long) {
        localDataSource.saveLocalInterval(interval)
    }

    override fun reqResourceUpdate(
        userId: Long,
        classIds: LongArray,
        schoolId: Long,
        version: Long
    ): Observable<ResourceUpdateBean> {
        // A throw inside map makes the Observable end with onError. A successful response whose
        // body parses to null fails the same way.
        return remoteDataSource.reqResourceUpdate(userId, classIds, schoolId, version).map {
            if (it.isSuccessful) {
                JsonUtil.parseJson(it.responseBody, ResourceUpdateBean::class.java)
                    ?: throw ResponseException(it)
            } else {
                throw ResponseException(it)
            }
        }
    }

    override fun reqConfig(schoolId: Long): Observable<JSONObject> {
        return remoteDataSource.reqConfig(schoolId).map {
            if (it.isSuccessful) {
                val responseBody = it.responseBody
                try {
                    // Every top-level value must be a JSON object, because getJSONObject throws
                    // for any other value and control then jumps to the catch. For example,
                    // {"a":{"x":1}} stores key a with the string {"x":1}.
                    val json = JSONObject(responseBody)
                    val configs = JSONObject()
                    for (key in json.keys()) {
                        configs.put(key, json.getJSONObject(key).toString())
                    }
                    // The config is stored only after every key has been converted, so a failure
                    // partway through stores nothing.
                    ProviderUtil.updateRemoteConfig(configs)
                    // Emits the parsed object, not the copy with string values.
                    json
                } catch (e: Exception) {
                    // json 数据解析失败
                    throw ResponseException(it.setError(ErrorCode.ERROR_PARSER_JSON))
                }
            } else {
                throw ResponseException(it)
            }
        }
    }

    override fun resourceUpdate(version: Long) {
        ResourceUpdateManager.onReceiverMessage(version)
    }
}
