/*
 * Reads an installed package's first signing certificate and hashes its encoded form with SHA-1
 * into colon-separated uppercase hex. It then passes that text to MD5Util.encode to get the value
 * used for comparison. A failure at any step becomes null or an empty string rather than an
 * exception, and an empty value never counts as a match. Callers either collect these values per
 * package or compare one against an expected string.
 */
package com.zalnerex.launcher.common.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.xh.xhcore.common.http.archi.MD5Util
import com.zalnerex.launcher.common.base.BaseApplication
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

object SignatureValidator {
    private const val TAG = "SignatureValidator"

    @JvmStatic
    fun onCheckApkSignatureTest(packageName: String?) {
        // Compares against a fixed expected value, and the Boolean result is discarded.
        onCheckApkSignature(packageName, BaseApplication.instance.applicationContext, "740fbfa5c13f1c08458131509462c73c")
    }

    @JvmStatic
    fun getAppSHA1Signatures(packageNames: List<String>): List<AppSignatureInfo> {
        val context = BaseApplication.instance.applicationContext
        val signatureInfos = mutableListOf<AppSignatureInfo>()
        // Packages whose fingerprint cannot be read are skipped, so the result may be shorter than
        // the input; input order is kept.
        packageNames.forEach { packageName ->
            val sha1 = getCertificateSHA1Fingerprint(packageName, context)
            if (sha1.isNullOrEmpty().not()) {
                val md5 = getSHA1ToMd5(sha1)
                signatureInfos.add(AppSignatureInfo(packageName, md5))
            }
        }
        return signatureInfos
    }

    @JvmStatic
    fun getAppSHA1Signature(packageName: String, block: (AppSignatureInfo) -> Unit) {
        val context = BaseApplication.instance.applicationContext
        // The callback runs only when a fingerprint was read; otherwise nothing is called.
        getCertificateSHA1Fingerprint(packageName, context)?.takeIf { it.isNullOrEmpty().not() }?.run {
            val md5 = getSHA1ToMd5(this)
            block(AppSignatureInfo(packageName, md5))
        }
    }

    @JvmStatic
    fun onCheckApkSignature(packageName: String?, context: Context?, sourceSHA1Md5: String?): Boolean {
        val apkMd5SHA1 = getApkSHA1ToMd5Signature(packageName, context)
        return onValidatorMd5SHA1Value(apkMd5SHA1, sourceSHA1Md5)
    }

    @JvmStatic
    fun getApkSHA1ToMd5Signature(packageName: String?, context: Context?): String {
        val sha1 = getCertificateSHA1Fingerprint(packageName, context)
        return getSHA1ToMd5(sha1)
    }

    /**
     * 验证两个MD5是否保持一致
     * @param apkMd5SHA1 计算的apk的MD5值
     * @param sourceMd5SHA1 源MD5值
     *
     * @return 是否一致，true 保持一致，false 不一致
     */
    @JvmStatic
    fun onValidatorMd5SHA1Value(apkMd5SHA1: String?, sourceMd5SHA1: String?): Boolean {
        // Two missing values count as a mismatch, not a match; the comparison itself is
        // case-sensitive.
        if (apkMd5SHA1.isNullOrEmpty() || sourceMd5SHA1.isNullOrEmpty()) {
            return false
        }
        return TextUtils.equals(apkMd5SHA1, sourceMd5SHA1)
    }

    /**
     * 计算APK的SHA1值
     */
    @JvmStatic
    private fun getCertificateSHA1Fingerprint(packageName: String?, context: Context?): String? {
        if (packageName.isNullOrEmpty() || context == null) {
            return null
        }
        return runCatching {
            val pm = context.packageManager
            // From Android P the signing history is read instead of the signatures array; index 0
            // is used in both cases.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
            val packageInfo = runCatching {
                pm.getPackageInfo(packageName, flags)
            }.getOrNull()
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo?.signingInfo?.signingCertificateHistory else packageInfo?.signatures
            // With no signatures the bytes are empty, certificate parsing yields null, and the
            // method returns null. An empty array makes get(0) throw, which the outer runCatching
            // also turns into null.
            val cert = signatures?.get(0)?.toByteArray() ?: byteArrayOf()
            val input: InputStream = ByteArrayInputStream(cert)
            val cf = runCatching { CertificateFactory.getInstance("X509") }.getOrNull()
            val certificate = runCatching {
                cf?.generateCertificate(input) as? X509Certificate
            }.getOrNull()
            val md = MessageDigest.getInstance("SHA1")
            val digest = certificate?.encoded?.let { md.digest(it) }
            byte2HexFormatted(digest)
        }.getOrNull()
    }

    @JvmStatic
    private fun byte2HexFormatted(arr: ByteArray?): String? {
        if (arr == null) {
            return null
        }
        val str = StringBuilder(arr.size * 2)
        for ((index, buf) in arr.withIndex()) {
            // Example: byte -100 widens to "ffffff9c" and is cut to its last two characters, "9c";
            // byte 10 gives "a" and is padded to "0a". The pieces are uppercased and joined with
            // ':', as in "0A:9C".
            var h: String = Integer.toHexString(buf.toInt())
            val len = h.length
            if (len == 1) {
                h = "0$h"
            }
            if (len > 2) {
                h = h.substring(len - 2, len)
            }
            str.append(h.uppercase(Locale.getDefault()))
            if (index < arr.size - 1) {
                str.append(':')
            }
        }
        return str.toString()
    }

    /**
     * MD5编码
     * @param hexString SHA1编码
     * @return MD5值，编码错误返回空，编码正确返回的是32位长度的MD5
     */
    @JvmStatic
    private fun getSHA1ToMd5(hexString: String?): String {
        if (hexString.isNullOrEmpty()) {
            return ""
        }
        return MD5Util.encode(hexString)
    }

}
