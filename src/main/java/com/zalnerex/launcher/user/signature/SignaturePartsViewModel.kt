/*
 * Loads the parts list for the signing flow through SignatureRepository and exposes the result,
 * the error state and the loading state as LiveData. The repository returns raw JSON in onNext,
 * which is parsed into Fittings objects with a Gson TypeToken. A failure posts a message and
 * raises isShowErrorFragment.
 */
package com.zalnerex.launcher.user.signature

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.user.data.SignatureRepository
import com.zalnerex.launcher.user.utils.Fittings
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback

class SignaturePartsViewModel : AbsViewModel() {

    private val signatureRepository = SignatureRepository()

    val isShowErrorFragment = MutableLiveData<Boolean>()
    val fittingsList = MutableLiveData<List<Fittings>>()

    fun getFittingsList() {
        // This clears the flag left by an earlier failure, so a retry starts from the normal view.
        isShowErrorFragment.set(false)
        dataLoading.set(true)
        signatureRepository.reqFittingsInfos(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                // The repository's errorMsg is appended to a fixed prefix and shown to the user.
                showMessage.set("获取配件列表失败:\n${errorMsg}")
                isShowErrorFragment.set(true)
            }

            override fun onCompleted() {
                dataLoading.set(false)
            }

            override fun onNext(result: String?) {
                // A null result leaves fittingsList unchanged, so the screen keeps whatever list
                // it already shows.
                result?.let {
                    val fitinngList = JsonUtil.parseJsonToList<Fittings>(
                        result,
                        object : TypeToken<List<Fittings>>() {}.type
                    )
                    fittingsList.set(fitinngList)
                }
            }

        })
    }




}
