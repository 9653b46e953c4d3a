/*
 * Loads the control class list, builds shortened tab labels, and decides whether a "show more"
 * control is needed. In onNext, isShowMore is set before tabList. Errors are shown through
 * showMessage.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.ClassInfoEntity
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

class ControlV2ViewModel(application: Application) : AbsAndroidViewModel(application) {

    val tabList = MutableLiveData<List<ClassInfoEntity>>()

    //是否显示查看更多
    val isShowMore = MutableLiveData<Boolean>()

    fun initTabInfo(){
        ModelFactory.getClassModel().requestControlClassList()
            .subscribe(object : MyObserver<List<ClassInfoEntity>>(compositeDisposable){
                override fun onNext(result: List<ClassInfoEntity>) {
                    super.onNext(result)
                    result.forEach {
                        val limit = 7
                        // Long class names keep the first four and last two characters
                        if ((it.clazzName?.length ?: 0) > limit){
                            // For example, a 10-character name keeps characters 0–3 and the last
                            // two, giving a 7-character label with "…" in the middle.
                            it.tempClassName = it.clazzName?.replaceRange(4,
                                (it.clazzName?.length ?: 0) - 2, "…")
                        }else{
                            it.tempClassName = it.clazzName
                        }
                    }

                    // Each tab is treated as dp_172 wide. If all tabs together need more than the
                    // screen width minus dp_80, "show more" is shown. For example, three tabs need
                    // three dp_172 widths.
                    if (result.size * getDimen(R.dimen.dp_172) > screenWidth - getDimen(R.dimen.dp_80)){
                        isShowMore.set(true)
                    }else{
                        isShowMore.set(false)
                    }

                    tabList.set(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }
}
