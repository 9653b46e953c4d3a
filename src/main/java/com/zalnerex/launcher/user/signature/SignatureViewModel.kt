/*
 * Exposes signature-related state to the UI. canIgnore emits into signIgnoreEnable whether a
 * sign-ignore option should be offered. ignore wraps the repository's postpone flow, so that a
 * failure becomes a toast and a false result. getDeviceInfo builds labelled device rows.
 */
package com.zalnerex.launcher.user.signature

import android.app.Application
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.SignatureRepository
import com.zaze.utils.DeviceUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class SignatureViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val signatureRepository = SignatureRepository()

    /**
     * Has no replay, so a value emitted by canIgnore before anyone collects is dropped.
     */
    val signIgnoreEnable = MutableSharedFlow<Boolean>()

    fun canIgnore(expect: Boolean) {
        viewModelScope.launch(ThreadPlugins.ioDispatcher) {
            // Combines the repository check, run on the IO dispatcher, with the caller's flag;
            // both must be true.
            signIgnoreEnable.emit(signatureRepository.needTipSignIgnore() && expect)
        }
    }

    fun ignore(): Flow<Boolean> {
        return signatureRepository.tomorrowToSign()
            .catch {
                // On failure, shows the error message and completes with false instead of
                // rethrowing to the collector.
                toastMessage("请重试。${it.message}")
                emit(false)
            }
    }

    fun getDeviceInfo(): Flow<List<Map.Entry<String, String>>> {
        val list = ArrayList<Map.Entry<String, String>>()
        list.add(EntryImpl(getString(R.string.user_device_type), Build.MODEL))
        list.add(
            EntryImpl(
                getString(R.string.user_screen_status),
                getString(R.string.user_display_well)
            )
        )
        // A null id still yields a row, with an empty value.
        list.add(EntryImpl(getString(R.string.user_device_id), XhApplication.getInstance().getDeviceId_2().orEmpty()))
        val deviceId = DeviceUtil.getDeviceId(BaseApplication.getInstance())
        // The IMEI row is added only for a non-empty id, so the list has three or four entries.
        if (!deviceId.isNullOrEmpty()) {
            list.add(EntryImpl(getString(R.string.user_device_imei), deviceId))
        }
        // The list is built when the method is called; the flow emits it once.
        return flowOf(list)
    }
}
