/*
 * Wraps the shared upload helper, defaulting the JSON parameters and an extra remote path made of
 * a fixed segment plus today's date; the success variant routes results through the failure
 * extension and keeps only successes.
 */
package com.xh.module.taskrewardstu.helper

import com.xh.response.libcommon.extension.formatToNowDateStr
import com.xh.response.libcommon.extension.uploadThrowFailed
import com.xh.response.libcommon.http.upload.UploadHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

object UploadLocalHelper {

    fun uploadWithSuccess(localPaths: List<String>, jsonParams: String = "{\"timeout\":30000}", aliYunExtraPath: List<String> = getAliYunExtraPath()): Flow<UploadHelper.UploadResult.Success> {
        // filterIsInstance infers Success from the return type, dropping any other result subtype.
        return upload(localPaths, jsonParams, aliYunExtraPath).uploadThrowFailed().filterIsInstance()
    }

    fun upload(localPaths: List<String>, jsonParams: String = "{\"timeout\":30000}", aliYunExtraPath: List<String> = getAliYunExtraPath()): Flow<UploadHelper.UploadResult> {
        return UploadHelper.upload(localPaths, jsonParams, aliYunExtraPath)
    }

    /**
     * Default arguments are evaluated on each call, so the date segment matches the day of each
     * upload.
     */
    private fun getAliYunExtraPath(): ArrayList<String> = arrayListOf("task-reward", formatToNowDateStr("yyyyMMdd"))
}
