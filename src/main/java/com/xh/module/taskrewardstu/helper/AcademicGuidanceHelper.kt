/*
 * Decides whether the academic guidance should show, caching a positive answer in MMKV. Each time
 * the owner resumes, the stored key yields true at once. Otherwise the user's grade is fetched and
 * its instructed flag is used. Only a true answer is saved and emitted, so a false answer or an
 * error emits nothing. Results reach the caller through a LiveData bound to the owner's lifecycle.
 */
package com.xh.module.taskrewardstu.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.xh.module.taskrewardstu.mmkv.MMKVHelper
import com.xh.module.taskrewardstu.modules.usertask.model.UserTaskModel
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.requestNoLoading

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 学业指导引导
 */
object AcademicGuidanceHelper {

    private const val KEY = "KEY_ACADEMIC_GUIDANCE_SHOW"

    /**
     * The key's presence, not its stored value, marks the guidance as shown.
     */
    private fun isShow(): Boolean = MMKVHelper.contains(KEY)

    private fun saveShow() {
        MMKVHelper.put(KEY, true)
    }

    /**
     * 其他自己读取
     */
    fun onLoadShow(viewModel: LibBaseViewModel, owner: LifecycleOwner, observer: Observer<Boolean>) {
        // Each call gets its own LiveData, so separate callers never share results.
        val result = MutableLiveData<Boolean>()
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // Reloading on every resume catches a later positive answer from the network; once
                // the key is cached, each resume emits true again.
                loadShowConfig(viewModel, result)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Unregisters itself so the observer does not outlive the owner.
                owner.lifecycle.removeObserver(this)
            }
        })
        result.observe(owner, observer)
    }

    private fun loadShowConfig(
        viewModel: LibBaseViewModel,
        result: MutableLiveData<Boolean>
    ) {
        if (isShow()) {
            result.value = true
        } else {
            viewModel.requestNoLoading(loadConfigFromNet()) {
                success {
                    // A false answer leaves the key unset, so the next resume queries the network
                    // again.
                    if (it) {
                        saveShow()
                        result.value = true
                    }
                }
                // Errors are ignored
                `catch` {
                }
            }
        }
    }

    /**
     * 从网络获取数据
     */
    private fun loadConfigFromNet(): Flow<Boolean> {
        val flow = UserTaskModel().getUserGrade()
        // A null grade counts as false.
        return flow.map { it?.instructed ?: false }
    }
}
