/*
 * Wraps a non-null list of AppSignatureInfo entries for checking.
 */
package com.zalnerex.launcher.common.data.entity

import com.zalnerex.launcher.common.util.AppSignatureInfo

data class SignatureCheckReqEntity(
    val signatureList: List<AppSignatureInfo>
)
