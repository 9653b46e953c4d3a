/*
 * Holds the control state that a list returns to when tabs switch; it starts at PERSON_CLOSE.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum

class StudentListBatchControlViewModel(application: Application) : AbsAndroidViewModel(application) {

    //选中Tab切换时，恢复成当前列表默认显示的状态
    var tabListState = PersonControlStateEnum.PERSON_CLOSE
}
