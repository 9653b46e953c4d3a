/*
 * Loads a class's monthly AI violation detail, one student's mute detail for a ban dialog, and the
 * result of submitting a ban, and exposes each through LiveData. Each request goes through
 * ControlRepository and subscribes with a MyObserver tied to compositeDisposable. On error it
 * writes the exception message to messageData, or a fixed fallback text when the message is null.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.data.entity.AIViolationBanDialogData
import com.zalnerex.launcher.common.data.entity.AIViolationMonthDetailResponse
import com.zalnerex.launcher.common.data.entity.AIViolationMonthRecord
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

class AIViolationMonthDetailViewModel : AbsViewModel() {

    private val controlRepository = ControlRepository()

    val monthDetailData = MutableLiveData<AIViolationMonthDetailResponse>()

    /**
     * Nullable so clearBanDialogData() can reset it. Observers receive that null as well as loaded
     * results.
     */
    val banDialogData = MutableLiveData<AIViolationBanDialogData?>()

    val submitBanSuccess = MutableLiveData<Boolean>()

    val messageData = MutableLiveData<String>()

    fun loadMonthDetail(classId: Long?, year: Int, month: Int) {
        // Uses the drag-loading flag rather than showProgress. doFinally clears the flag on both
        // success and error, and it also calls hideProgress().
        dragLoading.set(true)
        controlRepository.requestAIViolationMonthDetail(classId, year, month)
            .doFinally {
                dragLoading.set(false)
                hideProgress()
            }
            .subscribe(object : MyObserver<AIViolationMonthDetailResponse>(compositeDisposable) {
                override fun onNext(result: AIViolationMonthDetailResponse) {
                    super.onNext(result)
                    monthDetailData.set(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    messageData.value = e.message ?: "加载失败"
                }
            })
    }

    fun loadStudentMuteDetail(record: AIViolationMonthRecord, year: Int, month: Int) {
        // The progress indicator stays up until the stream completes or fails, because doFinally
        // runs in either case.
        showProgress("加载中")
        controlRepository.requestAIViolationStudentMuteDetail(record, year, month)
            .doFinally {
                hideProgress()
            }
            .subscribe(object : MyObserver<AIViolationBanDialogData>(compositeDisposable) {
                override fun onNext(result: AIViolationBanDialogData) {
                    super.onNext(result)
                    banDialogData.set(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    messageData.value = e.message ?: "加载失败"
                }
            })
    }

    fun clearBanDialogData() {
        banDialogData.value = null
    }

    /**
     * durationMinutes is passed through unchanged. The Boolean emitted by the repository goes
     * straight to submitBanSuccess, so observers must check its value and not only that it fired.
     */
    fun submitBan(studentId: Long?, durationMinutes: Long) {
        showProgress("提交中")
        controlRepository.requestAIViolationBan(studentId, durationMinutes)
            .doFinally {
                hideProgress()
            }
            .subscribe(object : MyObserver<Boolean>(compositeDisposable) {
                override fun onNext(result: Boolean) {
                    super.onNext(result)
                    submitBanSuccess.set(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    messageData.value = e.message ?: "提交失败"
                }
            })
    }
}
