/*
 * Declares the signature contracts. Remote fetches and ignores the signature state, lists copybook
 * files, uploads the signature form, and checks and downloads the rare-word file. Local keeps the
 * signature info, its status, the ignore count and the date of the last ignore tip.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.entity.SignatureInfo
import com.zalnerex.launcher.db.room.entities.Counting
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

interface SignatureDataSource {
    /**
     * Results arrive in mixed styles (Observable, Flow or a ZCallback), and downloadRarelyWordFile
     * reports through DownloadCallback.
     */
    interface Remote {
        /**
         *获取签名状态
         */
        fun reqSignatureState(): Observable<LResponse>

        /**
         *签名-忽略
         */
        fun signedIgnored(): Flow<LResponse>

        /**
         * 获取字帖文件列表
         */
        fun reqFittingsInfos(callback: ZCallback<String>)

        /**
         * 上传签名表单
         *
         * @param json 签名表单数据
         */
        fun uploadSignatureForm(json: String, callback: ZCallback<String>)
        /**获取生僻字文件变更时间*/
        fun getRarelyWordsChangeTime(): Observable<Long>

        fun downloadRarelyWordFile(
            safePath: String,
            downloadCallback: DownloadCallback
        )
    }

    interface Local {
        /**保存签名信息*/
        fun saveSignatureInfo(signatureInfo: SignatureInfo)

        /** 更新签名忽略次数 */
        fun updateSignIgnoreCount(count: Long)

        /** 更新签名忽略提示日期 */
        fun updateSignIgnoreTipDate(timeMillis: Long)

        /**获取签名状态*/
        fun getSignatureStatus(): SignatureInfo.SignatureStatus

        /**
         * The ignore count is read back as a Counting entity, although updateSignIgnoreCount takes
         * a plain Long.
         */
        fun getSignIgnoreCount(): Counting

        /**获取签名忽略提示日期*/
        fun getSignIgnoreTipDate(): Long

        /**保存签名状态*/
        fun saveSignatureStatus(signatureStatus: SignatureInfo.SignatureStatus)
    }
}
