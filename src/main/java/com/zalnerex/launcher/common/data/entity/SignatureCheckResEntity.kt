/*
 * Holds signature check results in a nullable, reassignable list.
 */
package com.zalnerex.launcher.common.data.entity

data class SignatureCheckResEntity(var signatureCheckList: List<AppCheckSignatureEntity>?)
