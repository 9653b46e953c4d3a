/*
 * Builds a cold Flow that fetches the quality textbook catalog with the given query parameters,
 * reports network failures through a tip, and passes the selection list and supAll flag to the
 * book's handleWarp before emitting, all on the IO dispatcher.
 */
package com.xh.module.taskrewardstu.modules.quality.model

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.modules.quality.net.QualityBook
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class CatalogModel : BaseRequestModel() {
    /**
     * 教材目录
     */
    fun getQualityCatalog(params: Map<String, Any>, select: List<String>? = null, supAll: Boolean = false): Flow<QualityBook> {
        val request = getRequest(HttpRequestMethod.GET, "/api/v2/quality/catalog/list").addParams(params)
        // The anonymous TypeToken subclass keeps the type at runtime so the response body can be
        // parsed into QualityBook.
        val type = object : TypeToken<QualityBook>() {}.type
        return flow {
            val data = ApiRequestHelper.sendAsSuspend<QualityBook>(request, type)
            emit(data)
        }.catchXhNetTip("获取目录失败").map{
            it.handleWarp(select, supAll)
            // Whatever handleWarp returns is discarded, and the same book instance is emitted
            // downstream.
            it
        }.flowOn(Dispatchers.IO)
    }
}
