/*
 * Declares fetching signature info as an Observable and saving and reading the signature status.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.data.entity.SignatureInfo

interface SignatureModel {
    fun reqSignatureInfo(): io.reactivex.Observable<SignatureInfo>

    fun saveSignatureStatus(signatureStatus: SignatureInfo.SignatureStatus)

    fun getSignatureStatus(): SignatureInfo.SignatureStatus
}
