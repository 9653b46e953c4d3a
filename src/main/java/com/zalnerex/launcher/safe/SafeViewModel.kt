/*
 * Builds the two-entry list of safety actions and publishes it through listData for the activity
 * to observe. The first entry asks for confirmation through tipDialog before it clears crash state
 * and calls clearDataAndExit. The second entry only fires showDeviceResetView and leaves the reset
 * flow to the observing activity.
 */
package com.zalnerex.launcher.safe

import android.app.Application
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.crash.CrashLevelManager
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set

class SafeViewModel(application: Application) : AbsAndroidViewModel(application) {

    val listData = MutableLiveData<List<SafeItem>>()

    val showDeviceResetView = SingleLiveEvent<Void>()

    fun load() {
        listData.value = arrayListOf(
            SafeItem(getString(R.string.clear_self_data), View.OnClickListener {
                tipDialog.set(
                    DialogProvider.Builder()
                        .message(getString(R.string.clear_self_data_tip))
                        .positive(getString(R.string.clear)) {
                            // Crash state is cleared before LauncherUtil.clearDataAndExit runs,
                            // and both steps happen only after the user presses the positive
                            // button.
                            CrashLevelManager.clear()
                            LauncherUtil.clearDataAndExit()
                        }
                        .negative()
                )
            }),
            SafeItem(getString(R.string.to_safe_mode), View.OnClickListener {
                showDeviceResetView.action()
            })
        )
    }

}
