/*
 * Loads quality details through TranscriptsModel and publishes either the filtered content strings
 * to datas or the error message to errorState.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import androidx.lifecycle.MutableLiveData
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.http.response.QualityDetailResponse
import com.xh.response.libcommon.base.core.request

class TranscriptsViewModel : BaseViewModel() {

    private var model: TranscriptsModel = TranscriptsModel()

    val errorState = MutableLiveData<String>()

    val datas = MutableLiveData<MutableList<String>?>()

    fun getQualityDetailInfo(studentTaskId: String, qualityType: Int) {
        request(model.getQualityDetailInfo(studentTaskId, qualityType)) {
            success {
                // Drops empty entries and the literal "string". A null response or null content
                // sets datas to null.
                datas.value = it?.content?.filter { item ->
                    item != "" && item != "string"
                }?.toMutableList()
            }

            error {
                errorState.value = it.message
            }
        }
    }

}
