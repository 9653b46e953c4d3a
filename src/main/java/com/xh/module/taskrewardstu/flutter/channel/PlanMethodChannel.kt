/*
 * Connects Flutter's "com.xh.flutter/plan" channel to native navigation. Each incoming method name
 * leads to one of three actions: a deep-link Intent into a companion app, a RouterManager page, or
 * an EventBus event. App launches all go through checkAndLaunchApp. It passes the package and
 * display name to TaskRewardAppJumpManager and builds the Intent only inside the launch callback.
 * Replies go through successWithLog as success(true) or success(false), so Dart learns of every
 * failure through a false value, never through result.error.
 */
package com.xh.module.taskrewardstu.flutter.channel

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.xh.module.taskrewardstu.event.OpenAiClassRoomEvent
import com.xh.module.taskrewardstu.manager.TaskRewardAppJumpManager
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.utils.EventBusUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * MethodChannel通信 flutter提供，java端实现。
 * 计划相关工具MethodChannel
 */
class PlanMethodChannel(private val context: Context, messenger: BinaryMessenger) :
        MethodChannel(messenger, "com.xh.flutter/plan"), MethodChannel.MethodCallHandler {
    companion object {
        private const val TAG = "PlanMethodChannel"
    }
    /**
     * Registering itself as handler here means the channel answers calls as soon as the object is
     * constructed, with no separate setup step.
     */
    init {
        setMethodCallHandler(this)
    }

    /**
     * Every call is logged with its raw arguments. Method names not matched below, plus showLog,
     * send no result back to Dart.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        log("onMethodCall->(method:${call.method},arguments=${call.arguments})")
        when(call.method){
            /**
             * 写读书报告
             */
            "toWriteBookReport" -> {
                // bookId is read as Any so Dart may send it as an int or a string; a missing value
                // becomes the text "null" through toString on a null reference.
                val bookId = call.argument<Any>("bookId").toString()
                val studyPlanId = call.argument<String?>("studyPlanId")
                val subStudyPlanId = call.argument<String?>("subStudyPlanId")
                // userId is read as Int and widened to Long; when it is absent, the null is
                // written into the URI as the text null.
                val userId = call.argument<Int?>("userId")?.toLong()
                // This lambda uses the book_report scheme but still goes through the core-read
                // package check in openCoreRead.
                openCoreRead(call, result){
                    "book_report://com.xh.coreread/collate?bookId=$bookId&studyPlanId=$studyPlanId&subStudyPlanId=$subStudyPlanId&userId=${userId}".let {
                        log(it)
                        Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    }
                }
            }

            /**
             * 核心阅读
             */
            "toHxReader" -> {
                // electronic defaults to true only for this method; toTakePhoto and toTodayClock
                // pass null, so the electronic parameter is left out of their URI.
                val electronic = call.argument<Boolean?>("electronic")?:true
                val bookId = call.argument<Any>("bookId").toString()
                val studyPlanId = call.argument<String?>("studyPlanId")
                val subStudyPlanId = call.argument<String?>("subStudyPlanId")
                val userId = call.argument<Int?>("userId")?.toLong()
                openCoreRead(
                        bookId = bookId,
                        electronic = electronic,
                        studyPlanId = studyPlanId,
                        subStudyPlanId = subStudyPlanId,
                        userId = userId,
                        call = call, result = result)
            }

            /**
             * 拍照
             */
            "toTakePhoto" -> {
                val bookId = call.argument<Any>("bookId").toString()
                val studyPlanId = call.argument<String?>("studyPlanId")
                val subStudyPlanId = call.argument<String?>("subStudyPlanId")
                val userId = call.argument<Int?>("userId")?.toLong()
                openCoreRead(
                    bookId = bookId,
                    studyPlanId = studyPlanId,
                    subStudyPlanId = subStudyPlanId,
                    userId = userId,
                    call = call, result = result)
            }

            /**
             * 今日打卡
             */
            "toTodayClock" ->{
                val bookId = call.argument<Any>("bookId").toString()
                val studyPlanId = call.argument<String?>("studyPlanId")
                val subStudyPlanId = call.argument<String?>("subStudyPlanId")
                val userId = call.argument<Int?>("userId")?.toLong()
                // isFirst defaults to false and is forwarded as todayFirst in the register URI.
                val isFirst = call.argument<Boolean?>("isFirst")?:false
                openCoreRead(
                    bookId = bookId,
                    studyPlanId = studyPlanId,
                    subStudyPlanId = subStudyPlanId,
                    userId = userId,
                    todayFirst = isFirst,
                    call = call, result = result)
            }

            /**
             * 打开响应应用
             */
            "goChat" -> {
                // goChat reads no arguments; the target URI is fixed.
                checkAndLaunchApp(
                    packageName = "com.xh.arespunc",
                    defAppName = "响应",
                    call = call,
                    result = result
                ) {
                    "arespunc://com.xh.arespunc?guideType=true".let {
                        log(it)
                        Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    }
                }
            }

            /**
             * 打开基础素养
             */
            "launchQualityApp" -> {
                val qualityId = call.argument<Any>("qualityId").toString()
                val qualityType = call.argument<Int?>("qualityType")
                // createFrom defaults to 2 and datetime to the current epoch milliseconds when
                // Dart omits them.
                val createFrom = call.argument<Int?>("createFrom")?:2
                val datetime = call.argument<Long?>("datetime")?: System.currentTimeMillis()
                checkAndLaunchApp(
                    packageName = "com.xh.basicliteracy",
                    defAppName = "基础素养",
                    call = call,
                    result = result
                ) {
                    "bl://com.xh.basicliteracy/gwt?qualityId=$qualityId&createFrom=$createFrom&datetime=$datetime".let {
                        log(it)
                        Intent(Intent.ACTION_VIEW, Uri.parse(it)).apply {
                            // Assigning flags replaces any earlier value; NEW_TASK lets
                            // startActivity launch from a non-Activity context.
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
            }

            /**
             * 打开网页
             */
            "openWebPage" -> {
                call.argument<String>("url").let{
                    if(it.isNullOrEmpty()) {
                        "打开地址不能为空".toast()
                        successWithLog(result = result, obj = false, call = call)
                        // return@let leaves only the lambda, so the false reply is not followed by
                        // the true reply below.
                        return@let
                    }
                    RouterManager.openStudyPlanWeb(path = it)
                    successWithLog(result = result, obj = true, call = call)
                }
            }

            /**
             * 到Ai课堂页面
             */
            "toAIClassRoom" -> {
                call.argument<String>("classId").let {
                    if (it.isNullOrEmpty()) {
                        "课堂id不能为空".toast()
                        successWithLog(result = result, obj = false, call = call)
                        return@let
                    }
                    // A true reply means the event was posted; opening the class page is left to
                    // whoever subscribes to OpenAiClassRoomEvent.
                    EventBusUtil.send(OpenAiClassRoomEvent(it))
                    successWithLog(result = result, obj = true, call = call)
                }
            }

            "showLog" -> {
                log("showLog->${call.arguments?.toString()}")
            }

            /**
             * 打开每日推荐链接详情
             */
            "openDailyCommendUrl" -> {
                val path = call.argument<String>("path")
                val id = call.argument<String>("id")
                // A missing or empty path replies false.
                if (path.isNullOrEmpty()) {
                    successWithLog(result = result, obj = false, call = call)
                    // Because this is the last branch, returning from onMethodCall here has the
                    // same effect as return@let; a null id is passed on unchanged.
                    return
                }
                RouterManager.openDailyRecommendLinkDetail(path = path, id = id)
                successWithLog(result = result, obj = true, call = call)
            }
        }
    }

    /**
     * 打开核心阅读
     */
    private fun openCoreRead(
            userId: Long?,
            bookId: String,
            studyPlanId: String?,
            subStudyPlanId: String?,
            electronic: Boolean? = null,
            todayFirst : Boolean = false,
            call: MethodCall, result: Result) {
        openCoreRead(call, result){
            "read://com.xh.coreread/register?bookId=$bookId&studyPlanId=$studyPlanId&subStudyPlanId=$subStudyPlanId&todayFirst=$todayFirst&userId=${userId}${electronic?.let { "&electronic=$it" }?:""}".also { log(it) }.let {
                Intent(Intent.ACTION_VIEW, Uri.parse(it))
            }
        }
    }

    /**
     * Every core-read entry point shares this package and display name, so only the URI differs
     * between them.
     */
    private fun openCoreRead(call: MethodCall,result: Result, buildIntent:()-> Intent){
        checkAndLaunchApp(
            packageName = "com.xh.coreread",
            defAppName = "核心阅读",
            call = call,
            result = result,
            buildIntent = buildIntent
        )
    }

    private fun checkAndLaunchApp(
        packageName: String,
        defAppName: String,
        call: MethodCall,
        result: Result,
        buildIntent:()-> Intent){
        // The manager receives two callbacks, one for launch and one for failure; each sends
        // exactly one reply.
        TaskRewardAppJumpManager.get().checkAndLaunchApp(context,packageName, defAppName,
            {
                // The Intent is built only here, inside the launch callback.
                val intent = buildIntent()
                if (null != intent){
                    context.startActivity(intent)
                }
                // true is sent once startActivity has returned without throwing.
                successWithLog(result, true, call)
            },
            { _, toastMsg ->
                try {
                    // If showing the dialog throws, the message falls back to a toast; in both
                    // cases Dart receives false.
                    Dialogs.showLaunchAppErrorDialog(context, toastMsg)
                }catch (e:Throwable){
                    toastMsg.toast()
                }
                successWithLog(result, false, call)
            })
    }

    /**
     * All replies pass through here, so each one is logged with its method name before it is sent.
     */
    private fun successWithLog(result: Result,obj: Any?,call: MethodCall) {
        log("onMethodCall return ->method(${call.method}) success($obj)")
        result.success(obj)
    }

    private fun log(msg:String?){
        // A null message is logged as an empty string.
        LogUtils.i(TAG, msg ?: "")
    }
}
