/*
 * Tracks whether the account is locked to a device and toggles that lock through
 * AccountRepository, exposing the state as LiveData. loadData derives the status from the stored
 * device id, and changeLockStatus requests the opposite state, calling loadData after an error to
 * resync.
 */
package com.zalnerex.launcher.user.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.data.AccountRepository

class UserLockViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val accountRepository = AccountRepository()

    fun loadData() {
        showProgress("")
        accountRepository.getAccountLockedDevice()
                .map { deviceId -> userLockedDeviceId = deviceId }
                .doFinally {
                    // Runs after success or error, so after a failure the status follows the last
                    // stored device id; a null or empty id counts as unlocked.
                    userLockedStatusData set (!userLockedDeviceId.isNullOrEmpty())
                    hideProgress()
                }
                .subscribe(MyObserver(compositeDisposable))
    }

    fun changeLockStatus() {
        // A status that was never loaded counts as unlocked, so the first toggle asks to lock.
        val lockStatus = !(userLockedStatusData.get() ?: false)
        val observable = accountRepository.changeAccountLockStatus(lockStatus)
        observable.subscribe(object : MyObserver<Boolean>(compositeDisposable) {
            override fun onNext(result: Boolean) {
                super.onNext(result)
                userLockedStatusData set lockStatus
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                showMessage set e.message
                loadData()
            }
        })
    }

    val userLockedStatusData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var userLockedDeviceId: String? = null
}
