/*
 * Exposes the study plan list to the UI. onRefresh collects the model's flow without a loading
 * indicator and sets a ListResult on listDataLV, carrying the list on success and only a false
 * flag on error.
 */
package com.xh.module.taskrewardstu.modules.plan.viewmodels

import androidx.lifecycle.MutableLiveData
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.plan.http.res.StudyPlanBean
import com.xh.module.taskrewardstu.modules.plan.model.MyStudyPlanModel
import com.xh.response.libcommon.base.core.requestNoLoading

class MyStudyPlanViewModel : BaseViewModel() {
    private val model = MyStudyPlanModel()

    val listDataLV = MutableLiveData<ListResult>()

    fun onRefresh() {
        requestNoLoading(model.getData()) {
            success { listData ->
                listDataLV.value = ListResult(true, listData)
            }
            error {
                listDataLV.value = ListResult(false)
            }
        }
    }

    /**
     * On error the result carries no list, so listData stays null.
     */
    data class ListResult(val success: Boolean, val listData: List<StudyPlanBean>? = null)
}
