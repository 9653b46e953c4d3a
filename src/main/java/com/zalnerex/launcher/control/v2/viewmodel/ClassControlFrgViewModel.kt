/*
 * Exposes the class page's sub-tabs as LiveData: initTabInfo publishes every ClassSubTabEnum
 * constant, in declaration order, to tabList, and nothing is published until it is called.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.control.v2.data.ClassSubTabEnum
import com.zalnerex.launcher.data.util.ext.set

/**
 * <p>
 *  班级的viewmodel
 */
class ClassControlFrgViewModel constructor(application: Application) : AbsAndroidViewModel(application) {

    val tabList = MutableLiveData<Array<ClassSubTabEnum>>()

    fun initTabInfo() {
        tabList set ClassSubTabEnum.values()
    }

}
