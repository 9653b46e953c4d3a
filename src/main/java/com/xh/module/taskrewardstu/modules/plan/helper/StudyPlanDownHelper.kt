/*
 * Shows the one plan-completion dialog, with data from either a request started from an activity
 * or a JSON push message. Both paths end in showDownDialog(data, context), which creates the
 * dialog through checkShow when none is up, or passes the new data to the open one through
 * changeData. The single dialog reference is held in this object and is cleared on dismiss, on
 * cancel, when creation fails, and when an owning lifecycle is destroyed. An Application context
 * can only show the dialog if overlay permission is granted.
 */
package com.xh.module.taskrewardstu.modules.plan.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.plan.dialog.StudyPlanDownDialog
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.extension.catchXhNetTip
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.helper.GsonHelper
import com.xh.response.libcommon.manager.LibUserManager
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.http.strategy.LogUtils
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.LocalDate

/**
 * 学习计划完成打卡弹框
 * @property studyPlanDownDialog StudyPlanDownDialog?
 */
object StudyPlanDownHelper : BaseRequestModel() {
  private const val TAG = "StudyPlanDownHelper"
  /**
   * The one dialog now on screen. While it is non-null, new data updates it rather than opening a
   * second dialog.
   */
  private var studyPlanDownDialog: StudyPlanDownDialog? = null
  /**
   * 显示完成打卡分享弹框
   */
  fun showDownDialog(activity: Activity, viewModel: BaseViewModel, childPlanId: String?, startDateTime: Long?, qualityId: String?) {
    // A missing plan id or start time ends the call before any request is made.
    val planId = childPlanId ?: return
    val startDate = startDateTime ?: return
    if (activity.isFinishing) {
      return
    }
    // The request runs under the view model. Only the success branch is handled here, and the
    // flow's own error handling is attached in loadPlanDownData.
    viewModel.request(loadPlanDownData(planId, startDate, qualityId)) {
      success {
        // The activity may have closed while the request was running, so it is checked again
        // before anything is shown.
        if (activity.isFinishing) return@success
        showDownDialog(it, activity)
      }
    }
  }

  fun showDownDialog(data: PlanDownResponse, context: Context) {
    //跳过异常
    runCatching {
      // When no dialog is up, one is built on the context that checkShow hands back. Otherwise the
      // open dialog only gets the new data.
      if (studyPlanDownDialog == null) {
        checkShow(context) {
          // If creating or showing fails, the reference is reset so that a later call can try
          // again.
          runCatching {
            studyPlanDownDialog = StudyPlanDownDialog.newInstance(it, data).apply {
              setOnDismissListener {
                studyPlanDownDialog = null
              }
              setOnCancelListener {
                studyPlanDownDialog = null
              }
              // An activity's dialog is closed with it, so the reference is cleared then too.
              (it as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) dismiss()
              })
            }
            // Shown only after the listeners are attached, so closing it at any point clears the
            // reference.
            studyPlanDownDialog?.show()
          }.onFailure { studyPlanDownDialog = null }
        }
      } else {
        studyPlanDownDialog?.changeData(data)
      }
    }
  }

  fun handlePush(pushMsg: String?) {
    val msg = pushMsg ?: return
    // JSON that cannot be parsed becomes null through getOrNull and is ignored, as is a payload
    // without planDownResponse.
    val pushDto = runCatching { GsonHelper.gson.fromJson<PushDto>(msg, object : TypeToken<PushDto>() {}.type) }.getOrNull() ?: return
    val response = pushDto.planDownResponse ?: return
    // The application context is passed here, so checkShow applies the overlay-permission rule.
    showDownDialog(response, XhBaseApplication.mContext)
  }

  //检查是否可以正常弹出dialog
  private fun checkShow(context: Context, block: (Context) -> Unit) {
    if (context is Application) {
      // From Android M, a dialog on an Application context needs the overlay permission; without
      // it the user gets a toast and nothing is shown.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // system alert window: OS判定
        if (Settings.canDrawOverlays(context)) {
          block(context)
        } else {
          "没有悬浮窗权限 无法弹出".toast()
          LogUtils.e(TAG, "没有悬浮窗权限 无法弹出")
        }
      } else {
        // system alert window: OS判定
        block(context)
      }
    } else {
      // A context that is not an Application, such as an activity, is used directly with no
      // permission check.
      block(context)
    }
  }

  /**
   * checkUserId supplies the user id used in the path. qualityId may be null and is passed to
   * addParams unchanged.
   */
  private fun loadPlanDownData(childPlanId: String, startDateTime: Long, qualityId: String?): Flow<PlanDownResponse> = checkUserId { userId: Long ->
    val request = getRequest(HttpRequestMethod.GET, "/api/v1/plans/students/$userId/finish")
        .addParams("qualityId", qualityId)
        .addParams("childPlanId", childPlanId)
        .addParams("startDateTime", startDateTime)
    val type = object : TypeToken<PlanDownResponse>() {}.type
    // The request is sent only when the flow is collected, and each collection emits one parsed
    // response.
    flow<PlanDownResponse> {
      emit(ApiRequestHelper.sendAsSuspend(request, type))
    }.catchXhNetTip("获取完成打卡数据失败")
  }

  private fun mock(): PlanDownResponse {
    return PlanDownResponse(
        "62d759a7529c2973ce5168f1",
        "mock的数据",
        30L,
        "99.99",
        10000L,
        LocalDate.now().toDate().time,
        "http://203.0.113.58:3000/#/s/show"
    )
  }

  /**
   * 通过推送数据包装
   */
  data class PushDto(
      val planDownResponse: PlanDownResponse? = null
  )

  /**
   * 接口返回
   */
  data class PlanDownResponse(
      val childPlanId: String? = null,
      val planName: String? = null,
      val studyDuration: Long? = null,
      val exceed: String? = null,
      val finishDay: Long? = null,
      val startDateTime: Long? = null,
      var shareUrl: String? = null,
      var shareToken: String? = null
  ) {
    /**
     * 预览分享链接
     */
    fun getPreviewShareUrl(userId: Long? = LibUserManager.get().userId,): String? {
      // A shareUrl that is null, empty or whitespace-only gives null.
      if (shareUrl.isNullOrBlank()) {
        return null
      }
      return shareUrl?.let {
        val builder = StringBuilder(it)
        builder.append("?")
        builder.append("childPlanId", "=", childPlanId)
        builder.append("&")
        builder.append("startDateTime", "=", startDateTime?.toString())
        builder.append("&")
        builder.append("userId", "=", userId?.toString())
        builder.append("&")
        builder.append("shareToken", "=", shareToken)
        builder.toString()
      }
    }
  }
}
