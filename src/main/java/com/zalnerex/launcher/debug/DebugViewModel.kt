/*
 * Builds the launcher's debug menu as a list of DebugBean entries, each pairing a label with an
 * action run against the argument passed to it when triggered, and each tagged with a numeric
 * group. initDebug clears and refills debugList, then publishes the whole list once through
 * debugData. Some actions do their work directly; others only post a value to one of the LiveData
 * fields, leaving the observing screen to react. The floating-window actions capture the Activity
 * given to initDebug and share the floatingView field, which destroy clears using that Activity.
 */
package com.zalnerex.launcher.debug

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.DeadObjectException
import android.os.DeadSystemException
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.xh.logutils.LogManager
import com.xh.xhcore.common.statistic.DataCollectionUtil
import com.xh.xhcore.common.util.XHTipView
import com.zalnerex.ZtyPlatform
import com.zalnerex.launcher.App
import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.RequestHelper
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.compat.crack.DeviceChecker
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.location.LocationHelper
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.SignatureInfo
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.BuryUtil
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.app.AppStorageFileDataHelper
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.data.util.plugins.rx.MySingleObserver
import com.zalnerex.launcher.developer.DeveloperActivity
import com.zalnerex.launcher.log.ClientLogManager
import com.zalnerex.launcher.log.LogFile
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.safe.SafeActivity
import com.zalnerex.launcher.user.RefreshTokenUtil
import com.zalnerex.provider.core.CPVDProcess
import com.zalnerex.provider.core.db.CPVDApp
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType
import com.zalnerex.service.control.ControlServer
import com.zaze.utils.FileUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import java.util.Random

class DebugViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * Receives the finished list in a single post at the end of initDebug, not after each add.
     */
    val debugData = MutableLiveData<List<DebugBean>>()
    /**
     * Working buffer filled by add. It is cleared at the start of initDebug, so calling initDebug
     * again rebuilds the menu instead of appending duplicates.
     */
    val debugList = ArrayList<DebugBean>()

    /**
     * Signals for the observing UI. postValue may be called off the main thread, and observers
     * then get the latest value on the main thread. debugReleaseNoteReminder carries 1 for the
     * current version's notes and 2 for the history list.
     */
    val developWuchuang: MutableLiveData<Any> = MutableLiveData()
    val activationCodeDialog: SingleLiveEvent<Unit> = SingleLiveEvent()
    val debugMinSpace: MutableLiveData<Any> = MutableLiveData()
    val debugReleaseNoteReminder: MutableLiveData<Any> = MutableLiveData()
    val camera: MutableLiveData<Any> = MutableLiveData()
    val floatWindowPermission: MutableLiveData<Any> = MutableLiveData()

    /**
     * Position in the input-method list that the next "循环切换输入法" click will select. It persists
     * across clicks for the life of this ViewModel.
     */
    var imeIndex = 0
    /**
     * The second argument of each add is the entry's group. Fixed groups 0 to 16 come first, and
     * later groups are numbered at run time from maxCount. The activity is kept by the
     * float-window lambdas, so they act on the window manager of the activity that built the menu.
     */
    fun initDebug(activity: Activity) {
        debugList.clear()
        add(debug(), 0)
        add(DebugBean("拍照组件") {
            ZRouter.build("/photoplus/ui/DemoMainActivity").navigate(it.context)
        }, 1)
        // Reads the active network's capabilities and logs whether it reports a captive portal. If
        // there is no connectivity service or no active network, the chain yields null and nothing
        // is logged.
        add(DebugBean("获取网络认证状态") {
            val connectivityManager =
                it.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkCapabilities =
                connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            networkCapabilities?.apply {
                if(hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
                    MyLog.w("[Lc]::", "网络需要认证")
                }else {
                    MyLog.i("[Lc]::", "网络不需要认证")
                }
            }

        }, 2)


        add(webView(), 2)
        add(setXhInputMethod(), 2)
        add(mockInputMethod(), 2)
        add(DebugBean("跳转签收表") {
            Postcard("/user/signature")
                .navigate(it.context)
        }, 3)
        add(DebugBean("清除签收表信息") {
            ModelFactory.getSignatureModel()
                .saveSignatureStatus(SignatureInfo.SignatureStatus.NO_STATUS)
        }, 3)
        add(DebugBean("获取域名防火墙") {
            ModelFactory.getFirewallModel().reqFirewallRules(ModelFactory.getVersionModel().getFirewallRulesVersion())
                .subscribe(MyObserver(compositeDisposable))
        }, 4)
        add(DebugBean("清除防火墙") {
            PolicyManager.getFirewallPolicyProxy().cleanAppRules()
            PolicyManager.getFirewallPolicyProxy().cleanDomainRules()
        }, 4)
        add(DebugBean("设备安全检测") {
            DeviceChecker.detectSafely(getApplication<Application>())
        }, 5)
        // The exception is only logged through MdmLog, not thrown. fromCallable without
        // subscribeOn runs on the thread that clicked.
        add(DebugBean("模拟DeadSystemException") {
            Observable.fromCallable {
                // DeadSystemException exists only from API 24, so older devices always take the
                // DeadObjectException branch. On newer ones a coin flip picks between them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Random().nextBoolean()) {
                    MdmLog.e("[Lc]::Debug", "模拟DeadSystemException\n", DeadSystemException())
                } else {
                    MdmLog.e("[Lc]::Debug", "模拟DeadObjectException\n", DeadObjectException())
                }
            }.subscribe(MyObserver(compositeDisposable))

        }, 5)

        // Throws from the click handler on purpose, so the app's crash handling runs as for a real
        // crash.
        add(DebugBean("模拟崩溃") {
            throw NullPointerException("这是一个测试用的崩溃信息")
        }, 5)

        add(DebugBean("安全模式页") {
            ActivityUtil.startActivity(it.context, SafeActivity::class.java)
        }, 5)
        add(DebugBean("打开OTA") {
            PolicyManager.getRestrictionPolicyProxy().allowOTAUpgrade(true)
        }, 6)
        add(DebugBean("关闭OTA") {
            PolicyManager.getRestrictionPolicyProxy().allowOTAUpgrade(false)
        }, 6)

        add(DebugBean("开发者模式") {
            ActivityUtil.startActivity(it.context, DeveloperActivity::class.java)
        }, 7)

        add(DebugBean("获取管控") {
            ControlServer.getInstance()
                .startControl(
                    BaseApplication.getInstance(),
                    SessionData.getSchoolId(),
                    SessionData.getUserId()
                )
        }, 8)

        add(DebugBean("提示更新") {
            val cpvdApp = CPVDApp().apply {
                pkgName = BaseApplication.getInstance().packageName
                versionCode = 0
                versionName = "test_v1.0.1.99991212"
                isForced = true
            }
            // Shows the update tip dialog. Its callback finishes the context of the clicked view
            // through ActivityUtil.finish.
            XHTipView.tipUpdateDialog(it.context) { _ ->
                ActivityUtil.finish(it.context)
            }
        }, 9)

        add(DebugBean("请求用户应用列表") {
            // The flow is collected in viewModelScope, so collection stops when this ViewModel is
            // cleared.
            viewModelScope.launch {
                ModelFactory.getAppModel().requestUserAppList(0).collect {
                    MyLog.i("[Lc]::Debug", "请求用户应用列表: ${JsonUtil.objToJson(it)}")
                }
            }
        }, 10)

        add(DebugBean("请求服务器时间") {
            ModelFactory.getSystemModel()
                .requestServerTimestamp()
                .subscribe(MyObserver(compositeDisposable))
        }, 10)

        add(DebugBean("请求班级列表") {
            // Only teacher clients request the class list. Other clients do nothing on this click.
            if (ClientConfig.isTeacherClient()) {
                ModelFactory.getClassModel()
                    .reqTeaClassList(object : ZCallback<String>() {
                        override fun onNext(t: String) {
                            MyLog.i("[Lc]::Debug", "请求班级列表:$t")

                        }

                        override fun onCompleted() {
                        }


                    })
            }
        }, 10)

        // Writes one sample entry into each logging path (app error log, crash, network error, APM
        // JSON and a bury record), then dumps the collected bury data.
        add(DebugBean("生成测试日志") {
            MyLog.saveAppErrorLog("测试应用上报日志")
            LogManager.getInstance().uploadCrashLog("测试崩溃")
            LogManager.getInstance().uploadNetworkErrorLog("测试网络错误")
            LogManager.getInstance().uploadAPMLog(JSONObject().apply {
                put("test", "测试apm")
            })

            BuryUtil.saveBury("123123123", "123123")
            DataCollectionUtil.dumpBury()
        }, 11)

        add(DebugBean("归档所有定时上报日志") {
            ClientLogManager.dumpAllTimingLog()
        }, 11)

        add(DebugBean("上传日志") {
            // Runs on an IO thread because each directory is scanned and uploaded synchronously.
            // Directories in the list go through the Kibana upload, and LOG_DIR_UPLOAD_BY_FILE
            // goes through the file upload.
            ThreadPlugins.runInIoThread {
                val logs = mutableListOf<String>()
                logs.add(LogFile.LOG_DIR_CRASH_AND_UPLOAD)
                logs.add(LogFile.LOG_DIR_APP_ERROR)
                logs.add(LogFile.CRASH_LOG_PATH)
                logs.add(LogFile.NETWORK_ERROR_LOG_PATH)
                logs.add(LogFile.LOG_DIR_UPLOAD_BY_IO)
                logs.add(LogFile.LOG_DIR_UPLOAD_BY_IO)
                logs.forEach { logPath ->
                    ClientLogManager.checkAndUploadKibanaLog(logPath)
                }
                ClientLogManager.checkAndUploadFileLogDir(LogFile.LOG_DIR_UPLOAD_BY_FILE)
            }
        }, 11)

        add(DebugBean("开始定位") {
            LocationHelper.start()
        }, 12)

        add(DebugBean("停止定位") {
            LocationHelper.stop()
        }, 12)
        add(initNightForbids(), 13)
        add(DebugBean("sessionFailed") {
            CPVDProcess.sessionFailed(BaseApplication.getInstance())
        }, 14)

        add(DebugBean("强制刷新Token") {
            // 强制刷新Token
            RefreshTokenUtil.checkTokenRefresh(true)
        }, 15)

        add(fontTest(), 16)

        add(deleteFontPath(),16)

        // 在下边进行Application方法的调用
        var maxCount = 16
        // Each registered application-like module that returns a non-null debug list gets its own
        // new group, and all of its pairs share that number. An empty list still uses up a number.
        // Example: if two modules return lists, they get 17 and 18, and the next entry below gets
        // 19.
        App.getInstance().applicationLikeSet.forEach {
            it.getDebug()?.let {
                maxCount++
                it.forEach { pair ->
                    add(DebugBean(pair.first, pair.second), maxCount)
                }
            }
        }

        add(DebugBean("获取ztysdk用户信息") {
            MyLog.i("[Lc]::Debug", "ztyUser : ${JsonUtil.objToJson(ZtyPlatform.getUser(getApplication<Application>()))}")
        }, ++maxCount)

        add(DebugBean("显示管控悬浮窗") {

        }, ++maxCount)

        add(DebugBean("隐藏管控悬浮窗") {

        }, ++maxCount)

        add(DebugBean("天一WebView登录") {
            developWuchuang.postValue(1)
        }, ++maxCount)

        add(DebugBean("获取设备 IMEI") {
            MyLog.i("[Lc]::Debug", "设备IMEI： ${ModelFactory.getMdmModel().getImei()}")
        }, ++maxCount)
        add(DebugBean("平板最小存储空间检测") {
            debugMinSpace.postValue(1)
        }, ++maxCount)
        add(DebugBean("版本功能介绍") {
            debugReleaseNoteReminder.postValue(1)
        }, ++maxCount)
        add(DebugBean("历史版本功能介绍列表") {
            debugReleaseNoteReminder.postValue(2)
        }, ++maxCount)
        add(DebugBean("获取应用存储文件总数") {
            checkAppStorageFileCount()
        }, ++maxCount)

        add(DebugBean("自动日志上报") {
            EventBus.getDefault().post(EventObject.AutoLogReportingEvent)
        }, ++maxCount)
        add(DebugBean("打开系统相机") {
            camera.postValue(0)
        }, ++maxCount)

        add(DebugBean("打开悬浮窗授权") {
            floatWindowPermission.postValue(0)
        }, ++maxCount)

        // Adds or removes the overlay on the window manager of the activity captured by initDebug.
        add(DebugBean("添加悬浮窗") {
            addFloatWindow(activity)
        }, ++maxCount)

        add(DebugBean("移除悬浮窗") {
            removeFloatWindow(activity)
        }, ++maxCount)

        debugData.postValue(debugList)
    }

    companion object {
        private const val TAG = "DebugViewModel"
    }

    /**
     * The single overlay view currently attached, or null. addFloatWindow replaces it, and
     * removeFloatWindow clears it.
     */
    private var floatingView: ImageView? = null
    /**
     * Any failure is caught and logged, for example a missing overlay permission or a device below
     * API 26, where TYPE_APPLICATION_OVERLAY is not available. The End log line is written whether
     * or not the add worked.
     */
    private fun addFloatWindow(activity: Activity) {
        try {
            // FLAG_NOT_FOCUSABLE keeps key input going to the windows underneath. TRANSLUCENT
            // allows the icon's transparent pixels to show through.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
            //设置位置
            params.gravity = Gravity.END or Gravity.BOTTOM

            // With END|BOTTOM gravity, x and y are offsets from the bottom-right corner: flush
            // with the edge and 200 pixels up.
            params.x = 0
            params.y = 200
            // Removes any earlier overlay first, so repeated clicks never stack views and the
            // reference to an attached view is never lost.
            if (floatingView != null) {
                removeFloatWindow(activity)
            }
            floatingView = ImageView(activity)
            floatingView?.apply {
                // A fixed 200×200 pixel size, not dp, so its on-screen size changes with screen
                // density.
                layoutParams = ViewGroup.LayoutParams(200, 200)
                setImageResource(R.mipmap.icon_add_green)
            }
            activity.windowManager.addView(floatingView, params)
        } catch (t: Throwable) {
            MyLog.e(TAG, "添加悬浮窗失败", t)
        }
        MyLog.i(TAG, "添加悬浮窗End")
    }

    /**
     * The field is set to null only after removeView returns. If removal throws, the reference is
     * kept and a later call tries again.
     */
    private fun removeFloatWindow(activity: Activity) {
        MyLog.i(TAG, "删除悬浮窗")
        try {
            floatingView?.let {
                activity.windowManager.removeView(it)
                floatingView = null
            }
        } catch (t: Throwable) {
            MyLog.e(TAG, "删除悬浮窗失败", t)
        }
        MyLog.i(TAG, "删除悬浮窗End")
    }

    /**
     * Meant for the hosting screen's teardown, with the same activity passed to initDebug, so the
     * overlay is not left attached to a dead window.
     */
    fun destroy(activity: Activity) {
        removeFloatWindow(activity)
    }

    /**
     * 获取应用存储文件总数
     */
    private fun checkAppStorageFileCount() {
        // Counts files per app on the file scheduler and logs the resulting map on the main
        // thread. The two inputs are a set of package names and a set of directory names.
        Single.fromCallable {
            // 白名单，包含当前包名
            val whiteList: MutableSet<String> = mutableSetOf()
            whiteList.add(BaseApplication.getInstance().packageName)
            whiteList.add("com.xh.acldtch")
            whiteList.add("com.xh.acldstu")
            whiteList.add("com.xh.arespunc")
            whiteList.add("com.xh.smartclasstch")
            whiteList.add("com.xh.fellowstu")
            whiteList.add("com.xh.dict")
            whiteList.add("com.xh.aartunc")
            whiteList.add("com.xh.calculator")
            whiteList.add("com.xh.abrutch")

            // 收集根目录下名称为非负整数的目录
            val dirs: HashSet<String> = hashSetOf()
            // list() returns null when BASE_PATH is missing or unreadable, and then no directories
            // are collected from it. Example: entries "0", "12", "abc" and "-3" give {"0", "12"}.
            // "abc" fails to parse and "-3" is negative.
            File(FilePath.BASE_PATH).list()?.toList()?.forEach {
                try {
                    if (Integer.parseInt(it) >= 0) {
                        dirs.add(it)
                    }
                } catch (ignore: NumberFormatException) {
                }
            }
            // "0" and the school id are always counted. The HashSet drops them if the scan already
            // found them.
            dirs.add("0")
            dirs.add(SessionData.getSchoolId().toString())    //  学校Id的目录

            AppStorageFileDataHelper.calculateAppFileCount(whiteList, dirs)
        }.subscribeOn(ThreadPlugins.fileScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MySingleObserver<Map<String, Any?>>() {
                override fun onSuccess(map: Map<String, Any?>) {
                    super.onSuccess(map)
                    MyLog.i("[Lc]::Debug", "获取到应用存储文件总数: ${Gson().toJson(map)}")
                }
            })
    }

    /**
     * Tags the bean with its group and appends it. Nothing is published until initDebug posts
     * debugList.
     */
    fun add(debugBean: DebugBean, type: Int) {
        debugBean.type = type
        debugList.add(debugBean)
    }

    /**
     * Logs the current account's ids and names. SessionData.getAccount is called inside a
     * viewModelScope coroutine.
     */
    fun debug(): DebugBean {
        return DebugBean("用户信息") {
            // Any launched coroutine is cancelled if the ViewModel is cleared first.
            viewModelScope.launch {
                val account = SessionData.getAccount()
                MyLog.i("[Lc]::Debug", "用户信息 " +
                    "[userId = ${account.userId}，userName = ${account.userName}，schoolId = ${account.schoolId}，schoolName = ${account.schoolName}]")
            }
        }
    }

    private fun webView(): DebugBean {
        return DebugBean("测试 WebView") {
            ActivityUtil.startActivity(
                getApplication<Application>().applicationContext,
                WebViewActivity::class.java
            )
        }
    }

    fun setXhInputMethod(): DebugBean {
        return DebugBean("循环切换输入法") {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val inputMethodList = imm.inputMethodList
            // If no input methods are installed, the click does nothing and imeIndex is unchanged.
            if (inputMethodList.isNullOrEmpty()) {
                return@DebugBean
            }
            // Asks the restriction policy to switch to the input method at imeIndex and logs both
            // the id and the call's result.
            val inputMethodId = inputMethodList[imeIndex].id
            MyLog.i("[Lc]::Debug", "result : $inputMethodId")
            MyLog.i("[Lc]::Debug", "result : ${PolicyManager.getRestrictionPolicyProxy().setInputMethod(inputMethodId)}")
            // Moves to the next method and wraps around. Example: with three methods, index 2
            // becomes 3, which equals the size, so it resets to 0.
            imeIndex++
            if (imeIndex >= inputMethodList.size) {
                imeIndex = 0
            }
        }
    }

    /**
     * Steps run in order: reset to the system default input method, disable
     * LauncherUtil.defaultInputMethod, uninstall com.xh.ime, install it again from
     * /sdcard/xhime.apk, and make it the default.
     */
    fun mockInputMethod(): DebugBean {
        return DebugBean("禁用三星输入法启用学海") {
            LauncherUtil.setSystemDefaultInputMethod()
            PolicyManager.getApplicationPolicyProxy().setDisableApplication(LauncherUtil.defaultInputMethod)
            PolicyManager.getApplicationPolicyProxy().uninstallApplication("com.xh.ime")
            PolicyManager.getApplicationPolicyProxy().installApplication("/sdcard/xhime.apk")
            LauncherUtil.setDefInputMethod("com.xh.ime")
        }
    }

    /**
     * Posts a nightForbids request with beginTime and endTime both "0" and the current user id,
     * all sent as strings. The null second argument means no response handler is passed here.
     */
    private fun initNightForbids(): DebugBean {
        return DebugBean(
            "初始化夜禁"
        ) {
            val beginTime = 0L
            val endTime = 0L
            val data = JSONObject().apply {
                put("beginTime", beginTime.toString())
                put("endTime", endTime.toString())
                put("userId", SessionData.getUserId().toString())
            }
            RequestHelper.requestWithRestful(
                LRequest.Builder()
                    .url("http://control.example/api/v1/nightForbids")
                    .post(LRequestBody.create(data))
                    .build(),
                null
            )
        }
    }

    /**
     * 字体测试用例
     */
    private fun fontTest(): DebugBean {
        // Expects the argument to be a ViewGroup whose first child is a TextView. Any other layout
        // fails with a ClassCastException. That TextView gets the serif regular typeface from
        // FontProvider.
        return DebugBean(
            "可下载字体(宋体)"
        ) {
            val textView = (it as ViewGroup).getChildAt(0) as TextView
            textView.typeface = FontProvider.getTypeface(FontType.SERIF_REGULAR)
        }
    }

    /**
     * Deletes the font folder under FilePath.KEEP_DIR.
     */
    private fun deleteFontPath():DebugBean{
        return DebugBean(
            "清除字体目录"
        ){
            FileUtil.deleteFile("${ FilePath.KEEP_DIR }/font")
        }
    }
}
