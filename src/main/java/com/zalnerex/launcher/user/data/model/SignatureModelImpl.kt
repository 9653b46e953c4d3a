/*
 * Requests signature info as an Observable and reads or saves its SignatureStatus, each through
 * one SignatureRepository owned by this model.
 */
package com.zalnerex.launcher.user.data.model

import com.zalnerex.launcher.common.model.SignatureModel
import com.zalnerex.launcher.data.entity.SignatureInfo
import com.zalnerex.launcher.user.data.SignatureRepository
import io.reactivex.Observable

class SignatureModelImpl : SignatureModel {
    private val repository: SignatureRepository = SignatureRepository()

    override fun reqSignatureInfo(): Observable<SignatureInfo> {
        return repository.reqSignatureInfo()
    }

    /**
     * Synchronous and non-null; saveSignatureStatus writes through the same repository this reads
     * from.
     */
    override fun getSignatureStatus(): SignatureInfo.SignatureStatus {
        return repository.getSignatureStatus()
    }

    override fun saveSignatureStatus(signatureStatus: SignatureInfo.SignatureStatus) {
        repository.saveSignatureStatus(signatureStatus)
    }

}
