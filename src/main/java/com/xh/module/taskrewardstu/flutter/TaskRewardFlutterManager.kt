/*
 * Launches Flutter pages for the student app by starting FlutterPlanAct with a named Dart entry
 * point, an initial route and two JSON argument strings. The first string holds common settings:
 * token, base URL plus a per-page suffix, app type, proxy and signing flags. The second holds
 * page-specific ids. The class is a process-wide singleton reached through get(). init must run
 * first, because provideEngine reads the lateinit engine group, which throws if it is unset.
 */
package com.xh.module.taskrewardstu.flutter

import android.app.Application
import android.content.Context
import com.xh.module.taskrewardstu.TaskRewardStuManager
import com.xh.module.taskrewardstu.flutter.ui.FlutterPlanAct
import com.xh.response.libcommon.helper.GsonHelper
import com.xh.response.libcommon.manager.LibUserManager
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.config.XHAppConfigProxy
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.provider.core.db.CPVDUserData
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import org.json.JSONObject

class TaskRewardFlutterManager private constructor(){
    private lateinit var app : Application
    private lateinit var flutterEngineGroup : FlutterEngineGroup

    companion object {
        private const val TAG = "TaskRewardFlutterManager"
        private const val APP_TYPE_STU = "2"

        /**
         * Intent extra key that openPage uses to store the Dart entry point name alongside the
         * Flutter intent.
         */
        const val EXTRA_ENTRY_METHOD_NAME = "extEntryMethodName"

        private const val KEY_ACCESS_TOKEN = "accessToken"
        private const val KEY_BASE_URL = "baseUrl"
        private const val KEY_APP_TYPE = "appType"
        private const val KEY_HTTP_PROXY_HOST = "host"
        private const val KEY_HTTP_PROXY_PORT = "port"
        private const val KEY_XH_SRC = "xhsrc"
        private const val KEY_SING_USE_V2 = "useV2Sign"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to get() still yield
         * one instance.
         */
        private val instance : TaskRewardFlutterManager by lazy {
            TaskRewardFlutterManager()
        }

        fun log(msg : String){
            LogUtils.i(TAG,msg)
        }

        @JvmStatic
        fun get() : TaskRewardFlutterManager {
            return instance
        }
    }

    /**
     * Calling this again replaces the engine group, so later provideEngine calls use the new
     * group.
     */
    fun init(app : Application){
        this.app = app
        flutterEngineGroup = FlutterEngineGroup(app)
    }

    /**
     * 打开学习|阅读计划详情页面
     * @param context 上下文
     * @param planType 计划类型 1 学习计划 2 阅读计划
     * @param planId 计划的ID
     * @param childPlanId 子计划ID
     */
    fun openPlanDetail(context: Context,planType: Int?,planId: String?,childPlanId: String?){
        // A null for any of the three ids makes the call return silently without opening a page.
        if(planType == null) return
        if(planId == null) return
        if(childPlanId == null) return

        // With no logged-in user id, nothing is opened.
        val studentId = LibUserManager.get().userId?.toString() ?: return

        val params = mapOf(Pair("planId", planId),Pair("subPlanId", childPlanId),Pair("studentId",studentId))

        // Only planType 1 or 2 opens a page; any other value falls through and does nothing. Type
        // 1 keeps the default route "/".
        when(planType){
            1 ->{
                //学习计划详情页
                openPage(context,"studyPlan",params,baseUrlSuffix = "/study-plan")
            }
            2 ->{
                //阅读计划详情页
                openPage(context,"readerPlan",params,"/plan/reader/detail",baseUrlSuffix = "/study-plan")
            }
        }

    }

    /**
     * 打开学业辅导详情页
     */
    fun openAcademicGuidanceDetail(context: Context){
        val studentId = LibUserManager.get().userId?.toString() ?: return

        val params = mapOf(Pair("studentId",studentId))

        openPage(context,"academicGuidance",params,"/academic_guidance/detail")
    }

    /**
     * 打开学生端每日一读列表
     */
    fun openDailyCommend(context: Context){
        val studentId = LibUserManager.get().userId?.toString() ?: return

        //Parent ID 固定
        val params = mapOf(Pair("studentId",studentId),Pair("parentId","1193666"))

        openPage(context,"dailyCommend",params,"/dailyCommend/list/stu",baseUrlSuffix = "/dailyRecommend")
    }


    /**
     * Builds args in a fixed order: index 0 is the common JSON and index 1 is the page params. For
     * example, baseUrlSuffix "/study-plan" turns a base URL B into B/study-plan.
     */
    private fun openPage(context: Context,entryMethodName: String,params: Map<String,String>,initialRoute: String = "/",baseUrlSuffix : String = ""){
        val paramsAppJson = getJsonCommonParams(baseUrlSuffix)

        val args = arrayListOf(paramsAppJson,with(GsonHelper) { params.toJsonExt() })

        // The entry point name travels only as an intent extra, not through the builder, so the
        // receiving activity must read EXTRA_ENTRY_METHOD_NAME itself.
        val intent = FlutterActivity
            .NewEngineIntentBuilder(FlutterPlanAct::class.java)
            .initialRoute(initialRoute)
            .dartEntrypointArgs(args)
            .build(context)
            .putExtra(EXTRA_ENTRY_METHOD_NAME,entryMethodName)

        context.startActivity(intent)
    }

    /**
     * 使用Flutter引擎组提供引擎
     */
    fun provideEngine(context: Context,entryMethodName: String,jsonEntryArgs: List<String>?,initialRoute: String): FlutterEngine {
        log("provideEngine() entryMethodName = $entryMethodName, jsonEntryArgs = $jsonEntryArgs, initialRoute = $initialRoute")

        val loader = FlutterInjector.instance().flutterLoader()

        // Runs the named Dart function from the app bundle, passing the string list as its entry
        // arguments. Engines created from one FlutterEngineGroup share resources.
        val options = FlutterEngineGroup.Options(context)
            .setDartEntrypoint(DartExecutor.DartEntrypoint(loader.findAppBundlePath(),entryMethodName))
            .setDartEntrypointArgs(jsonEntryArgs)//入参
            .setInitialRoute(initialRoute)

        return flutterEngineGroup.createAndRunEngine(options)
    }

    private fun getJsonCommonParams(baseUrlSuffix : String) : String{
        // With no stored user, the token is sent as an empty string rather than omitted.
        val cpvduser = CPVDUserData.getUser(XhBaseApplication.mContext)
        val token = cpvduser?.accessToken ?: ""

        // These properties are null when no proxy is set. Android's JSONObject.put removes a key
        // given null, so host and port are then absent from the JSON.
        val httpProxyHost = System.getProperty("http.proxyHost")

        val httpProxyPort = System.getProperty("http.proxyPort")

        val baseUrl = baseUrl()

        val jsonObject = JSONObject()
        jsonObject.put(KEY_ACCESS_TOKEN,token)
        jsonObject.put(KEY_BASE_URL,"${baseUrl}$baseUrlSuffix")
        jsonObject.put(KEY_APP_TYPE, APP_TYPE_STU)
        jsonObject.put(KEY_HTTP_PROXY_HOST,httpProxyHost)
        jsonObject.put(KEY_HTTP_PROXY_PORT,httpProxyPort)
        jsonObject.put(KEY_XH_SRC, XHAppConfigProxy.getInstance().signSource)
        // Always sends true, so every page is told to use the v2 signing scheme.
        jsonObject.put(KEY_SING_USE_V2, true)

        return jsonObject.toString()
    }

    private fun baseUrl(): String {
        return TaskRewardStuManager.get().getBaseUrl()
    }
}
