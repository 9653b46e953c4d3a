/*
 * Searches cached student data by name, with no request, and routes the matches to one of three
 * LiveData lists chosen by dataType. Each non-empty search first copies class and app values from
 * the StudentInfoCacheUtils singleton into the public fields. It then runs the matching cache
 * lookup and sets emptyData from the size of the result. The caller must set dataType before
 * calling loadDataByText.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.SearchStudentEntity
import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.control.v2.utils.StudentInfoCacheUtils
import com.zalnerex.launcher.data.util.ext.set

class SearchStudentModel(application: Application) : AbsAndroidViewModel(application) {

    val studentControlData = MutableLiveData<List<StudentSimpleInfo>>()
    val studentTimeData = MutableLiveData<List<StudentControlInfoEntity>>()
    val studentBatchControlData = MutableLiveData<List<SearchStudentEntity>>()
    val emptyData = MutableLiveData<Boolean>()

    /**
     * A value of 0 selects the student-detail search, 3 selects the batch search, and any other
     * value selects the use-time search.
     */
    var dataType = 0

    /**
     * Stays null until the first non-empty search fills it from the cache.
     */
    var classId: Long? = null
    var className: String? = null
    var packageName: String? = null
    var appName: String? = null

    fun loadDataByText(text: String?) {
        // Null or empty text returns early and leaves every field, including emptyData, unchanged.
        if (text.isNullOrEmpty()) {
            return
        }
        // These four values are re-read on every search, which overwrites anything the caller
        // assigned.
        classId = StudentInfoCacheUtils.getInstance().classId
        className = StudentInfoCacheUtils.getInstance().className

        packageName = StudentInfoCacheUtils.getInstance().packageName
        appName = StudentInfoCacheUtils.getInstance().appName
        when (dataType) {
            //学生管控详情
            0 -> {
                val list = StudentInfoCacheUtils.getInstance().searchStudentByName(text)
                // For example, a name with no matches sets emptyData to true and publishes the
                // empty list; only the LiveData of this branch changes, and the other two keep
                // their earlier results.
                emptyData.set(list.isEmpty())
                studentControlData.set(list)
            }
            //批量管控
            3 -> {
                val list = StudentInfoCacheUtils.getInstance().searchStudentListByName(text)
                emptyData.set(list.isEmpty())
                studentBatchControlData.set(list)
            }
            else -> {
                val list = StudentInfoCacheUtils.getInstance().searchStudentUseTimeByName(text)
                emptyData.set(list.isEmpty())
                studentTimeData.set(list)
            }
        }
    }

}
