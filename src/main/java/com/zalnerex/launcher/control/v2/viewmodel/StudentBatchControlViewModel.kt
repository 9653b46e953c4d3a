/*
 * Loads students for batch control and applies batch changes to their authorization status. The
 * server returns three flat lists, and each is turned into a two-level tree: one top node per
 * distinct non-zero class, with that class's students as children. loadStudentInfo runs
 * handleWarp, then createTop, then bindChild on each list and publishes through onReqSuccess or
 * onReqError. onBatchStudentAuthControl sends a status change and, on success, reloads quietly
 * through loadStudentInfo(false).
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.StudentAuthDto
import com.zalnerex.launcher.common.ext.toast
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.control.v2.data.StudentAuthResWarp
import com.zalnerex.launcher.control.v2.data.StudentAuthWarp
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

import io.reactivex.schedulers.Schedulers

class StudentBatchControlViewModel(application: Application) : AbsAndroidViewModel(application) {

    val controlList = MutableLiveData<List<StudentAuthWarp>>()
    val disabledList = MutableLiveData<List<StudentAuthWarp>>()
    val temporaryDisabledList = MutableLiveData<List<StudentAuthWarp>>()
    var classId: Long? = null

    /**
     * Passing false skips the progress message; the reload after a batch update does this.
     */
    fun loadStudentInfo(showLoading: Boolean = true) {
        if (showLoading) {
            showProgress("请求学生列表")
        }
        ModelFactory.getClassModel()
            .reqStuListBatchControl()
            .map {
                StudentAuthResWarp(
                    controlList = handleWarp(it.controlList),
                    disabledList = handleWarp(it.disabledList),
                    temporaryDisabledList = handleWarp(it.temporaryDisabledList),
                )
            }.observeOn(Schedulers.io())
            .doFinally {
                // Clears drag loading and progress after success, failure or disposal.
                dragLoading.postValue(false)
                hideProgress()
            }
            .subscribe(object : MyObserver<StudentAuthResWarp>(compositeDisposable) {
                override fun onNext(t: StudentAuthResWarp) {
                    super.onNext(t)
                    onReqSuccess(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onReqError(e)
                }
            })
    }

    fun onBatchStudentAuthControl(authStatus: Int, studentIds: List<Long>) {
        showProgress("更新数据中")
        ModelFactory.getClassModel()
            .onBatchStudentAuthControl(authStatus, studentIds)
            .doFinally {
                dragLoading.postValue(false)
                hideProgress()
            }.subscribe(object : MyObserver<String>(compositeDisposable) {
                override fun onNext(t: String) {
                    super.onNext(t)
                    "设置成功".toast()
                    // On success, all three lists are refreshed with the new statuses; after a
                    // failure no reload happens.
                    loadStudentInfo(false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    private fun onReqSuccess(t: StudentAuthResWarp) {
        disabledList.set(t.disabledList)
        temporaryDisabledList.set(t.temporaryDisabledList)
        controlList.set(t.controlList)
    }

    private fun onReqError(e: Throwable) {
        // Observers see null both here and when a list comes back empty, because handleWarp
        // returns null for empty input.
        disabledList.set(null)
        temporaryDisabledList.set(null)
        controlList.set(null)
        showMessage.set(e.message)
    }

    private fun handleWarp(
        stuAuthDto: List<StudentAuthDto>?,
        supMap: List<Long>? = null,
        supAll: Boolean = false,
    ): List<StudentAuthWarp>? {
        // Null or empty input gives null, not an empty list.
        if (stuAuthDto.isNullOrEmpty()) return null
        // Counts only the groups created, so group indexes run 0, 1, 2… in order of first
        // appearance.
        var topIndex = -1
        val cacheGrp = mutableListOf<Long>()
        // one top-level entry per distinct non-zero class id
        val top = stuAuthDto.map { dto ->
            val tmp = dto.classId ?: 0
            // Entries with a null or 0 classId never form a group, and repeats of a class are
            // skipped. For example, class ids [5, 0, 5, 7] give group 5 with index 0 and group 7
            // with index 1.
            if (tmp == 0L || cacheGrp.contains(tmp)) {
                null
            } else {
                cacheGrp.add(tmp)
                createTop(dto, ++topIndex, stuAuthDto, supMap, supAll)
            }
        }.filterNotNull()
        // The indexes already rise in list order, so this sort keeps the first-appearance order.
        return top.sortedBy { it.index }
    }

    private fun createTop(
        catalog: StudentAuthDto,
        index: Int,
        catalogs: List<StudentAuthDto>,
        supMap: List<Long>? = null,
        supAll: Boolean = false,
    ): StudentAuthWarp {
        // The top node reuses the first entry of its class as its student.
        val tmp = catalog.classId ?: 0
        // The whole list is passed, so each group rescans every entry; for [5, 0, 5, 7], group 5
        // gets two children with indexes 0 and 1.
        val child = bindChild(tmp, catalogs, supMap)
        return StudentAuthWarp(
            level = 0,
            classId = tmp,
            className = catalog.className ?: "",
            student = catalog,
            children = child,
            index = index,
        ).apply {
            // loadStudentInfo uses the defaults here, so no selection is bound in that path.
            if (supAll) {
                bindSelectWithChild()
            }
        }
    }

    private fun bindChild(
        id: Long?,
        catalogs: List<StudentAuthDto>,
        supMap: List<Long>? = null,
    ) =
        if (id != null && id > 0L) {
            var subIndex = -1
            val sub = catalogs.map { cls ->
                if (cls.classId == id) {
                    val cell = StudentAuthWarp(
                        level = 1,
                        classId = id,
                        className = cls.className ?: "",
                        student = cls,
                        index = ++subIndex
                    )
                    cell.apply {
                        // Every child in a group shares the same classId, so the whole group is
                        // either selected or unselected; a null supMap leaves all children
                        // unselected.
                        isSelect = supMap?.contains(classId) ?: false
                    }
                } else null
            }.filterNotNull()
            sub.sortedBy { it.index }
        } else null

}
