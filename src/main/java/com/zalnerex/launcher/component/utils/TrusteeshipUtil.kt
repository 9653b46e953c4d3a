/*
 * Turns a scanned trusteeship QR result into a school id. The ActivityResult overload gets the
 * text through QrUtil and passes it on. The string overload reads schoolId from JSON and stores it
 * as the organization id through ProviderUtil on the IO dispatcher.
 */
package com.zalnerex.launcher.component.utils

import androidx.activity.result.ActivityResult
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.user.utils.QrUtil
import com.zalnerex.provider.core.dto.CPVDOrganization
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import org.json.JSONObject

object TrusteeshipUtil {

    /**
     * 解析扫码结果，并更新 schoolId
     *
     * @return schoolId
     */
    suspend fun dealTrusteeshipResult(activityResult: ActivityResult): Int {
        val qrResultStr = QrUtil.parseActivityResult(activityResult)

        return dealTrusteeshipResult(qrResultStr)
    }

    /**
     * 解析扫码结果，并更新 schoolId
     *
     * @param qrResultStr 扫码结果
     * @param isShowErrToast 没有扫到相应的信息，是否提示
     *
     * @return schoolId
     */
    suspend fun dealTrusteeshipResult(
        qrResultStr: String,
        isShowErrToast: Boolean = true
    ): Int {
        MyLog.i("[Lc]::", "dealTrusteeshipResult: $qrResultStr")

        // -1 is returned for every failure.
        var schoolId = -1

        try {
            // Text that is not JSON, such as a bare school schema code, throws here.
            val qrResultJson = JSONObject(qrResultStr)
            // A missing or non-numeric schoolId throws, so the toast is shown in that case.
            schoolId = qrResultJson.getInt("schoolId")

            // If this update throws, the parsed id is reset to -1 below.
            withContext(ThreadPlugins.ioDispatcher) {
                ProviderUtil.updateOrganization(
                    CPVDOrganization().apply {
                        organizationId = schoolId
                    }
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so it is not reported as a bad QR code with a toast.
            if (e is CancellationException) throw e
            schoolId = -1
            if (isShowErrToast) {
                CustomToast.showToast("获取信息失败，请扫描机构专用二维码!")
            }
        }


        return schoolId
    }
}
