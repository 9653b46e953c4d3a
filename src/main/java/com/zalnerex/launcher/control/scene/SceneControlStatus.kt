/*
 * Decides when scheduled scene control is active and enforces it. While active, it disables
 * third-party apps outside the union of active scene whitelists, and it re-enables apps when they
 * become allowed or control ends. checkSceneControlStatus sets nextExecuteTime to now and adds the
 * looper task. Each run evaluates the current state with executeThisTime, then postNextTime sets
 * the next run to one second after the nearest scene start or end. Between runs, two fields hold
 * the last whitelist and the set of apps this object disabled. The EventBus handlers reset that
 * state and force a recheck. Registration happens in the init block on first access to the object.
 */
package com.zalnerex.launcher.control.scene

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.common.event.ForceCheckSceneControlEvent
import com.zalnerex.launcher.common.event.ThirdPartyAppListChangedEvent
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.eyeshield.EyeShieldManager
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.LooperTask
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.service.control.SceneInfo
import com.zalnerex.service.control.core.SceneInfoControler
import com.zalnerex.service.control.scene.SceneControlManager

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object SceneControlStatus {
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private var nextExecuteTime = 0L
    const val MODE_NAME = "SceneControlMode"

    // 上一次管控的应用列表，null 表示首次检查，还没有真正处理过，此时不信任该列表
    private var mCurrentForbiddenAppList: MutableSet<String>? = null

    /**
     * Union of active whitelists from the last processed run, compared on each run to skip
     * unchanged states.
     */
    private var mCurrentSceneControlWhiteList: MutableSet<String> = hashSetOf()

    init {
        EventBus.getDefault().register(this)
    }

    fun init() {
        checkSceneControlStatus()
    }

    fun checkSceneControlStatus() {
        nextExecuteTime = System.currentTimeMillis()
        TaskPlugins.addLooperTask(mSceneControlLooperTask)
    }

    private val mSceneControlLooperTask: LooperTask = object : LooperTask() {
        override fun run() {
            executeCheckSceneControlStatus()
            // The refresh event is posted after every run, even when nothing changed or scene
            // control is turned off.
            EventBus.getDefault().post(EventObject.RefreshSceneControl)
        }

        override fun calculateNextDelay(): Long {
            return nextExecuteTime - System.currentTimeMillis()
        }
    }

    /**
     * 1. 确定是否启用情景管控
     * 2. 确定下一次情景管控的启用状态、执行时间
     */
    private fun executeCheckSceneControlStatus() {
        val currentTime = System.currentTimeMillis()
        val wholeSceneControlInfoList = SceneInfoControler.getSceneControlInfos()
        executeThisTime(wholeSceneControlInfoList, currentTime)
        postNextTime(currentTime, wholeSceneControlInfoList)
    }

    /**
     * 计算出当前时刻的状态，并做出对应的执行操作
     * @param wholeSceneControlInfoList 整个的模式列表
     * @param currentTime 当前时间
     */
    private fun executeThisTime(wholeSceneControlInfoList: List<SceneInfo>, currentTime: Long) {
        // When scene control is disabled, apps and saved state are left as they are, but
        // postNextTime still schedules the next run.
        if (!SessionData.getSysAuthority().isSceneControlEnable) return
        // 当前管控白名单列表
        val currentWhiteList = wholeSceneControlInfoList
            .filter { it.isValid() }
            .filter { it.isInTime(currentTime) }
            .map { it.packageNames }
            .let{calculateCurrentSceneControlWhiteList(it)}

        // 当前是否处于情景管控中
        val newSceneControlStatus = currentWhiteList.isNotEmpty()
        // An unchanged whitelist is skipped only once a forbidden list exists. A null list forces
        // full processing, even if the whitelist is the same.
        MyLog.d("[Lc]::Control", "原情景管控 ${mCurrentSceneControlWhiteList}, 当前情景管控为 $currentWhiteList")

        // 如果没变化，直接返回
        if (currentWhiteList == mCurrentSceneControlWhiteList && mCurrentForbiddenAppList != null) return
        // 更新原管控列表
        mCurrentSceneControlWhiteList.clear()
        mCurrentSceneControlWhiteList.addAll(currentWhiteList)

        // Flag keyed by MODE_NAME, separate from the key that exam mode uses.
        EyeShieldManager.setEyeShieldStop(MODE_NAME, newSceneControlStatus)
        MyLog.d("[Lc]::Control", "管控状态变化，当前管控状态: $newSceneControlStatus")

        // 通知刷新情景管控数据
        SceneControlManager.notifyDataChanged(BaseApplication.getInstance())

        // 处理应用
        val thirdPartyAppList = ApplicationManager.getThirdPartyApps()
            .toSet()
        MyLog.d("[Lc]::Control", "情景管控计算:newSceneControlStatus = $newSceneControlStatus ,thirdPartyAppList = $thirdPartyAppList" +
                "newSceneControlWhiteList = $currentWhiteList , mCurrentForbiddenAppList = ${mCurrentForbiddenAppList}  ")
        // 需要禁用的应用 = 第三方应用 - 已禁用的应用 - 情景管控白名单
        val forbiddenAppList = calculateNeedForbiddenList(newSceneControlStatus, thirdPartyAppList, currentWhiteList, mCurrentForbiddenAppList)
        // Example: control active, third-party apps {a,b,c}, whitelist {b}, forbidden list null.
        // This disables {a,c} and enables {b}, and the stored list becomes {a,c}. If a later run
        // is inactive, it enables {a,c} and disables nothing.
        val enableAppList = calculateNeedEnableList(newSceneControlStatus, thirdPartyAppList, currentWhiteList, mCurrentForbiddenAppList)
        MyLog.d("[Lc]::Control", "需要禁用列表${forbiddenAppList} , 需要启用列表${enableAppList}")

        forbiddenAppList.forEach {
            // This package is never disabled, but it is still added to the forbidden set below, so
            // a later run can list it for enabling.
            if (it != "com.google.android.webview") {
                PolicyManager.getApplicationPolicyProxy().setDisableApplication(it)
            }
        }
        enableAppList.forEach {
            PolicyManager.getApplicationPolicyProxy().setEnableApplication(it)
        }
        // 更新已经禁用列表
        getForbiddenList().addAll(forbiddenAppList)
        // After the first processed run the list is non-null, even when empty, which lets later
        // unchanged runs be skipped.
        getForbiddenList().removeAll(enableAppList)
        MyLog.d("[Lc]::Control", "当前禁用应用列表：${mCurrentForbiddenAppList}")
    }

    /**
     * Creates the set on first use and stores it, so additions persist across runs.
     */
    private fun getForbiddenList(): MutableSet<String> {
        var forbiddenList = mCurrentForbiddenAppList
        if (forbiddenList == null) {
            forbiddenList = hashSetOf()
            mCurrentForbiddenAppList = forbiddenList
        }
        return forbiddenList
    }

    /**
     * 获取当前需要禁用的应用列表
     */
    private fun calculateNeedForbiddenList(sceneControlStatus: Boolean, thirdPartyAppList: Set<String>,
        sceneControlWhiteList: Set<String>, forbiddenAppList: Set<String>?)
            : Set<String> {
        if (!sceneControlStatus) return emptySet()   // 如果情景管控*未*启用，则不需要禁用应用

        val forbiddenList = HashSet(thirdPartyAppList)
        // With a null list nothing is removed, so apps this object did not disable are also
        // candidates.
        forbiddenAppList?.run(forbiddenList::removeAll)   // 检查要禁用的应用中是否已经禁用，如果已经禁用，则跳过
        forbiddenList.removeAll(sceneControlWhiteList)
        return forbiddenList
    }

    /**
     * 获取当前需要启用的应用列表
     */
    private fun calculateNeedEnableList(sceneControlStatus: Boolean, thirdPartyAppList: Set<String>, sceneControlWhiteList: Set<String>,
                                        forbiddenAppList: Set<String>?): Set<String> {
        
        // When inactive, every app this object disabled is re-enabled. With a null list, every
        // third-party app is re-enabled, because no earlier record is trusted.
        if (!sceneControlStatus) return (forbiddenAppList ?: thirdPartyAppList)

        // While active, only previously disabled apps that are now whitelisted are re-enabled, or
        // every whitelisted third-party app if there is no record.
        val enableAppList = (forbiddenAppList?.let{HashSet(it)} ?: HashSet(thirdPartyAppList))
        enableAppList.retainAll(sceneControlWhiteList)
        return enableAppList
    }

    private fun postNextTime(currentTime: Long, wholeSceneControlInfoList: List<SceneInfo>) {
        val nextExecuteTime = calculateLatelySceneControlStatusChangeTime(currentTime, wholeSceneControlInfoList)
        MyLog.d("[Lc]::Control",
            "下次检查情景管控状态时间：${sdf.format(Date(nextExecuteTime + 1000))}")
        // The extra 1000 ms makes the run land just after the boundary rather than on it.
        this.nextExecuteTime = nextExecuteTime + 1000
    }

    private fun calculateCurrentSceneControlWhiteList(currentEfficientSceneInfoList: List<List<String>>): Set<String> {
        // 合并所有生效情景的白名单
        return hashSetOf<String>().apply { currentEfficientSceneInfoList.forEach { addAll(it) } }
    }

    /**
     * 计算最近的下一个情景管控状态变化的时间
     */
    private fun calculateLatelySceneControlStatusChangeTime(
        time: Long,
        sceneInfoList: List<SceneInfo>,
    ): Long {
        // The default is Integer.MAX_VALUE ms, about 24.8 days, from now. Only boundaries at or
        // after time count. Example: at 10:00 with a scene from 09:00 to 11:00, the start is past,
        // so 11:00 is chosen and the next run is 11:00:01.
        var nextExecuteTime = System.currentTimeMillis() + Integer.MAX_VALUE
        sceneInfoList.forEach { sceneInfo ->
            if (sceneInfo.isValid()) {
                if (time <= sceneInfo.startAt && sceneInfo.startAt < nextExecuteTime) {
                    nextExecuteTime = sceneInfo.startAt
                }
                if (time <= sceneInfo.endAt && sceneInfo.endAt < nextExecuteTime) {
                    nextExecuteTime = sceneInfo.endAt
                }
            }
        }
        return nextExecuteTime
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun forceRefresh(event: ForceCheckSceneControlEvent) {
        MyLog.d("[Lc]::Control", "收到强制刷新管控事件")
        // Clearing both fields makes the next run process fully, as on first start, even if the
        // whitelist is unchanged.
        mCurrentForbiddenAppList = null
        mCurrentSceneControlWhiteList.clear()
        checkSceneControlStatus()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun thirdPartyAppListChanged(event: ThirdPartyAppListChangedEvent) {
        MyLog.d("[Lc]::Control", "收到三方应用列表变更事件")
        // Apps that left the third-party list are enabled and dropped from the forbidden set.
        // Clearing the whitelist stops the next run from skipping.
        HashSet(event.oldThirdPartyAppList).apply {
            removeAll(event.newThirdPartyAppList)
            forEach {
                PolicyManager.getApplicationPolicyProxy().setEnableApplication(it)
            }
        }.also {
            mCurrentForbiddenAppList?.removeAll(it)
        }
        mCurrentSceneControlWhiteList.clear()
        checkSceneControlStatus()
    }
}
