package com.zalnerex.launcher.common.util

/**
 * 应用签名信息
 */
data class AppSignatureInfo(val packageName: String, // 应用包名
                            val signature: String // 签名信息
)
