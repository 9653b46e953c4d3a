/*
 * Loads a student's curfew detail and publishes it as two LiveData lists, one for the actual
 * curfew and one for the class curfews. loadControlData checks the id, fetches on the request
 * dispatcher, builds both lists in parallel async blocks, then posts them and hides progress.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.data.entity.CurfewTime
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.data.ControlTimeEntity
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CurfewTimeViewModel : AbsViewModel() {

  private val controlRepository = ControlRepository()

  val actualCurfewData = MutableLiveData<List<ControlTimeEntity>>()
  val classCurfewData = MutableLiveData<List<ControlTimeEntity>>()

  fun loadControlData(studentId: Long) {
    // A zero or negative id shows a toast and returns before any progress is shown.
    if (studentId <= 0) {
      toastMessage("学生信息异常 id: $studentId")
      return
    }
    viewModelScope.launch {
      showProgress("")
      // A failed request toasts its message and yields null, which leaves both LiveData values
      // unchanged.
      val time: CurfewTime? = withContext(ThreadPlugins.getRequestDispatcher()) {
        try {
          controlRepository.requestStudentCurfewDetail(studentId)
        } catch (e: Exception) {
          toastMessage("获取夜禁时段失败: ${e.message}")
          null
        }
      }

      val asyncActual = async {
        time?.curfew?.let {
          ControlTimeEntity.obtain(it).apply {
            title = "实际管控时段"
            // The detail is hidden only when the status is CLOSE_CONTROL.
            hideDetail = controlStatus == ControlStatus.CLOSE_CONTROL
          }
        }
      }

      val asyncClass = async {
        time?.classCurfewList?.let {
          // Builds one entity per class curfew, keeping their order.
          it.fold(ArrayList<ControlTimeEntity>()) { acc, controlTime ->
            acc.add(ControlTimeEntity.obtain(controlTime))
            acc
          }
        }
      }

      // The single actual entry is wrapped in a one-item list.
      asyncActual.await()?.run {
        actualCurfewData.value = listOf(this)
      }

      asyncClass.await()?.run {
        classCurfewData.value = this
      }

      hideProgress()
    }

  }
}
