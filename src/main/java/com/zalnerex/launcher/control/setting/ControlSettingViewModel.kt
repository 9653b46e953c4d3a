/*
 * Loads and changes the long-term control modes of one class through ControlRepository, using the
 * classId that init stores. Loading sets dataLoading, clears it in doFinally, and publishes either
 * the list or an error message. A change also sets dataLoading, but leaves clearing it to each
 * outcome. On success it reloads the list, which clears the flag, and posts ControlSettingEvent on
 * EventBus. On failure it re-sends the current list, clears the flag itself and posts
 * EventObject.RefreshControlMode. controlEditable is derived from the repository's authorization
 * LiveData.
 */
package com.zalnerex.launcher.control.setting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.ControlModeEntity
import com.zalnerex.launcher.common.event.ControlSettingEvent
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import org.greenrobot.eventbus.EventBus

class ControlSettingViewModel(application: Application) :
    AbsAndroidViewModel(application) {

    private val controlRepository = ControlRepository()
    val controlModeListData = MutableLiveData<List<ControlModeEntity>>()
    /**
     * Transformations.map is lazy: it reads isEditable from each authorization value only while
     * something observes controlEditable.
     */
    val controlEditable: LiveData<Boolean> = Transformations.map(controlRepository.getControlAuth()) {
        it.isEditable
    }
    /**
     * Stays -1 until init is called; both repository requests send this value.
     */
    var classId: Long = -1

    fun init(classId: Long){
        this.classId = classId
    }

    fun loadControlModelList(){
        // doFinally resets this flag when the request succeeds or fails, so the progress display
        // always ends.
        dataLoading.set(true)
        controlRepository.reqTeaControlModeList(classId)
            .doFinally { dataLoading.set(false) }
            .subscribe(object : MyObserver<List<ControlModeEntity>>(compositeDisposable) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set("获取长期管控模式失败\n ${e.message}")
                }

                override fun onNext(result: List<ControlModeEntity>) {
                    super.onNext(result)
                    controlModeListData.set(result)
                }
            })
    }

    fun modifyControlModel(planId: Int){
        dataLoading.set(true)
        // There is no doFinally on this request: the success branch clears loading through the
        // reload, and the error branch clears it directly.
        controlRepository.modifyTeaControlMode(classId, planId)
            .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                override fun onNext(result: LResponse) {
                    super.onNext(result)
                    // The reload's doFinally turns off the loading flag that was set at the start
                    // of this method.
                    loadControlModelList()
                    EventBus.getDefault().post(ControlSettingEvent())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set("修改长期管控模式失败\n ${e.message}")
                    // Posting the unchanged list again makes the activity call setDataList, so the
                    // rows are redrawn from the last loaded data.
                    controlModeListData.set(controlModeListData.get())
                    dataLoading.set(false)
                    EventBus.getDefault().post(EventObject.RefreshControlMode)
                }
            })
    }
}
