/*
 * Coordinates sign-off state between SignatureRemoteDataSource and SignatureLocalDataSource.
 * Remote status responses are checked, turned into SignatureInfo and cached locally before they
 * are emitted. The ignore flow decrements a local ignore counter and moves the next tip time to
 * the end of the day. needToSign combines the cached status with that tip time.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.entity.SignatureInfo
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.ZCallback

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import org.json.JSONObject

/**
 * 签收数据协调
 */
class SignatureRepository {
    private val remoteDataSource = SignatureRemoteDataSource()
    private val localDataSource = SignatureLocalDataSource()

    fun getSignatureStatus(): SignatureInfo.SignatureStatus {
        val status = localDataSource.getSignatureStatus()
        com.zalnerex.launcher.component.MyLog.d("[Lc]::Debug", "读取签收状态: $status")
        return status
    }

    fun saveSignatureStatus(status: SignatureInfo.SignatureStatus) {
        localDataSource.saveSignatureStatus(status)
        com.zalnerex.launcher.component.MyLog.d("[Lc]::Debug", "写签收状态成功，状态是：$status")
    }

    fun reqFittingsInfos(requestCallback: ZCallback<String>) {
        remoteDataSource.reqFittingsInfos(requestCallback)
    }

    fun uploadSignatureForm(json: String, requestCallback: ZCallback<String>) {
        remoteDataSource.uploadSignatureForm(json, requestCallback)
    }

    fun reqSignatureInfo(): Observable<SignatureInfo> {
        return remoteDataSource.reqSignatureState()
            .map<SignatureInfo> { response: LResponse ->
                if (!response.isSuccessful) {
                    throw ResponseException(response)
                }
                try {
                    val json = JSONObject(response.responseBody)
                    // A default of -1 marks a missing field. Both fields are required, so
                    // {"deviceStatus":1} without signInStatus is rejected as a parse error.
                    val tmpDeviceStatus = json.optInt("deviceStatus", -1)
                    val tmpSignInStatus = json.optInt("signInStatus", -1)
                    if (tmpDeviceStatus < 0 || tmpSignInStatus < 0) {
                        throw ResponseException(response.setError(ErrorCode.ERROR_PARSER_JSON))
                    }
                    SignatureInfo().apply {
                        deviceStatus = tmpDeviceStatus
                        signInStatus = tmpSignInStatus
                        // protocolStatus and partsStatus are optional and fall back to 0.
                        protocolStatus = json.optInt("protocolStatus", 0)
                        partsStatus = json.optInt("partsStatus", 0)
                    }.also {
                        // The info is saved locally before it is emitted downstream.
                        localDataSource.saveSignatureInfo(it)
                    }
                } catch (e: Exception) {
                    // Every failure inside the try, including JSON errors, the check above and the
                    // local save, is reported as ERROR_PARSER_JSON.
                    throw ResponseException(response.setError(ErrorCode.ERROR_PARSER_JSON))
                }
            }
    }

    fun downloadRarelyWordFile(savePath: String, downloadCallback: DownloadCallback) {
        remoteDataSource.downloadRarelyWordFile(savePath, downloadCallback)
    }

    fun getRarelyWordsChangeTime(): Observable<Long> {
        return remoteDataSource.getRarelyWordsChangeTime()
    }

    fun updateSignIgnoreCount(count: Long) {
        localDataSource.updateSignIgnoreCount(count)
    }

    fun needTipSignIgnore(): Boolean {
        // A tip is needed only while the stored ignore count is above zero.
        return localDataSource.getSignIgnoreCount().count > 0L
    }

    fun tomorrowToSign(): Flow<Boolean> {
        return remoteDataSource.signedIgnored().map { response ->
            if (!response.isSuccessful) {
                throw ResponseException(response)
            }
            // After a successful ignore, the tip date becomes the end of today. Ignoring at 10:00
            // therefore keeps needToSign false until that day ends.
            localDataSource.updateSignIgnoreTipDate(DayUtils.roundToDayEnd(System.currentTimeMillis()))
            // The count is decremented by reading it and writing it back, so a stored 3 becomes 2.
            localDataSource.updateSignIgnoreCount(localDataSource.getSignIgnoreCount().count - 1)
            true
        }.flowOn(ThreadPlugins.ioDispatcher)
    }

    fun needToSign():Boolean{
        // Signing is due only when the cached status is not finished and the current time is past
        // the stored ignore-tip date.
        return getSignatureStatus().isSignatureFinished == false
                && System.currentTimeMillis() > localDataSource.getSignIgnoreTipDate()
    }
}
