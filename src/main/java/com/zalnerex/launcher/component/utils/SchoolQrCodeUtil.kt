/*
 * Returns the text after the first occurrence of the schema prefix in a scanned QR string, whether
 * the prefix starts the string or sits inside a longer URL.
 */
package com.zalnerex.launcher.component.utils

import com.zalnerex.launcher.component.MyLog

object SchoolQrCodeUtil {

    const val SCHOOL_QR_CODE_SCHEMA = "xh-xym://"

    /**
     * 解析 学校信息二维码
     *
     * 解析扫码 得到的结果，例如：
     *      https://school.example/mobile/code?xymdm=xh-xym://ky
     *  或
     *      xh-xym://ky
     *
     * @return "ky"
     */
    fun parseSchoolQrCode(qrResult: String): String {

        // Without the prefix the result is empty; any text after the code, such as further query
        // parameters, stays in the result.
        val separatorIndex = qrResult.indexOf(SCHOOL_QR_CODE_SCHEMA).takeIf { it >= 0 }
        val code = separatorIndex?.let {
            qrResult.substring(it + SCHOOL_QR_CODE_SCHEMA.length)
        } ?: ""

        MyLog.i("[Lc]::", "parseSchoolQrCode: $qrResult >>> $code")
        return code
    }
}
