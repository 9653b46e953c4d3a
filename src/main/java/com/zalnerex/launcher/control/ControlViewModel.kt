/*
 * Backs a class-control screen: it picks a teacher's class, loads that class's control settings
 * from ControlRepository, and exposes them as LiveData and observable fields. load() is the entry
 * point. With no class selected yet, it fetches the class list and then trySelectClass either
 * auto-selects a class or emits chooseClassCommand so the UI can ask the user. Once a class is
 * set, updateSelectedClass triggers loadControlSetting and loadControlModelList. The user actions
 * (modifyCurfew, periodStatusChanged, reqControlPolicy) all need a selected class or an auth
 * value, and they share the dataLoading flag as a busy guard. Server replies are merged into the
 * long-lived curfewBean and forbiddenSwitch objects with copy() rather than by replacing them.
 */
package com.zalnerex.launcher.control

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.KeepConfig
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity.AuthBean
import com.zalnerex.launcher.common.data.entity.ControlEntity.ControlAppBean
import com.zalnerex.launcher.common.data.entity.ControlEntity.CurfewBean
import com.zalnerex.launcher.common.data.entity.ControlEntity.ForbiddenSwitch
import com.zalnerex.launcher.common.data.entity.ControlEntity.LastModifyBean
import com.zalnerex.launcher.common.data.entity.ControlModeEntity
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.model.ClassModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.widget.UnusualStatusFragment.UnusualStatus
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.data.ControlSharedPreferences
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.service.date.DateUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Uses the dragLoading flag for whole-screen loads and the dataLoading flag for single edits, so
 * one kind of load does not hide the other's progress state.
 */
class ControlViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val classModel: ClassModel = ModelFactory.getClassModel()
    private val controlRepository: ControlRepository = ControlRepository()

    /**
     * Cache of the classes from the last chooseClass run; trySelectClass and chooseClasses read
     * only this list, so it must be filled before they are called.
     */
    private val classList = ArrayList<ClassEntity>()
    /**
     * One-shot event carrying the candidate classes when the user has to pick one manually.
     */
    val chooseClassCommand = SingleLiveEvent<List<ClassEntity>?>()
    val selectedClassData = MutableLiveData<ClassEntity>()

    val curfewTimeStr = ObservableField<String>()

    /**
     * Kept as a single instance for the ViewModel's lifetime; every server reply is merged into it
     * with copy(), and modifyCurfew builds its request from a copy of it.
     */
    val curfewBean: CurfewBean = CurfewBean()

    var curfewTimeRange = MutableLiveData<ControlPolicy.CurfewTimeRange>()

    /**
     * Mirrors forbiddenSwitch.isOpen for the UI, and is also set optimistically back when a toggle
     * fails.
     */
    val periodIsOpen = MutableLiveData<Boolean>()

    /**
     * 长期禁止/允许 使用的开关
     */
    val forbiddenSwitch: ForbiddenSwitch = ForbiddenSwitch().apply {
        // Default before any server data: switch type 1 with status 2. periodStatusChanged treats
        // status 1 as open and 2 as closed.
        switchType = 1
        status = 2
    }

    /**
     * Holds only applications whose isPeriod is true; updateControlApps filters them.
     */
    val periodAppList = ObservableArrayList<ControlAppBean>()

    val lastChangeMessageData = MutableLiveData<String>()

    /**
     * Mirrors the repository's auth LiveData. The permission checks in periodStatusChanged and
     * reqControlPolicy read its current value, so they fail closed while it is still null.
     */
    val controlAuthData: LiveData<AuthBean> = MediatorLiveData<AuthBean>().apply {
        this.addSource(controlRepository.getControlAuth()) {
            value = it
        }
    }
    /**
     * Null means the last settings load succeeded; non-null carries the image and message for the
     * error view.
     */
    var unusualStatusData = MutableLiveData<UnusualStatus?>()

    /**
     * When a class is already selected, settings and mode list are reloaded directly; otherwise
     * the class list is fetched and selection starts over.
     */
    fun load() {
        get(selectedClassData)?.let {
            // 1. 加载设置情况
            loadControlSetting(it)
            // 2. 获取控制模式列表
            loadControlModelList(it.classId)
        } ?: loadClass()
    }

    /**
     * Returns true only when the persisted "controlVersion" property is empty, and sets it to "1"
     * in the same call, so only the first call after it is cleared returns true.
     */
    fun isUpdate() = if (TextUtils.isEmpty(KeepConfig.getInstance().getProperty("controlVersion"))) {
        KeepConfig.getInstance().setProperty("controlVersion", "1")
        true
    } else
        false

    /**
     * 加载班级
     */
    private fun loadClass() {
        set(dragLoading, true)
        // The string result itself is ignored; onNext only starts chooseClass, which reads the
        // class list back from classModel.
        classModel.reqTeaClassList(object : ZCallback<String>() {
            override fun onNext(result: String) {
                // chooseClass runs asynchronously, so class selection may finish after onCompleted
                // has already cleared dragLoading.
                chooseClass()
            }

            override fun onCompleted() {
                set(dragLoading, false)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                set(showMessage, ZStringUtil.format("加载班级信息失败:\n%s(%s)", errorMsg, errorCode))
            }
        })

    }

    /**
     * 选择班级
     */
    private fun chooseClass() {
        // getClassList runs on the IO scheduler and the result is delivered on the main thread,
        // because trySelectClass writes LiveData and preferences.
        Observable.create<List<ClassEntity>> { emitter ->
            classModel.let {
                val classList = it.getClassList()
                if (classList.isEmpty()) {
                    // An empty list becomes an error, so the user sees the "no class" message
                    // through onError instead of an empty selection.
                    emitter.onError(NullPointerException("没有对应班级"))
                } else {
                    emitter.onNext(classList)
                }
                emitter.onComplete()
            }
        }.subscribeOn(ThreadPlugins.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ClassEntity>> {
                    override fun onSubscribe(d: Disposable) {
                        // Registered so the subscription is disposed together with the ViewModel.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(classEntities: List<ClassEntity>) {
                        // Replaces the cache instead of appending, so repeated loads do not
                        // duplicate classes.
                        classList.clear()
                        classList.addAll(classEntities)
                        trySelectClass()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        set(showMessage, e.message)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Reselecting the class that is already selected (same classId) is a no-op, so it triggers no
     * duplicate reloads. A new choice is saved as the latest class, so the next trySelectClass
     * with several classes can pick it again.
     */
    fun updateSelectedClass(selectClass: ClassEntity) {
        val entity = get(selectedClassData)
        if (entity != null && entity.classId == selectClass.classId) {
            return
        }
        MyLog.i("[Lc]::Control", "selected ${selectClass.className}")
        ControlSharedPreferences.saveLatelySelectedClass(selectClass.classId)
        set(selectedClassData, selectClass)
        // 刷新数据
        loadControlSetting(selectClass)
        loadControlModelList(selectClass.classId)
    }

    private fun chooseClasses() {
        set(chooseClassCommand, classList)
    }

    /**
     * Checks run in this order: no classes gives a message; force always opens the picker, even
     * for one class; a single class is picked automatically; otherwise the last saved class is
     * used if it is still in the list, else the picker opens.
     */
    fun trySelectClass(force: Boolean = false) {
        if (classList.isEmpty()) {
            // 无班级
            set(showMessage, "没有可选择的班级")
        } else if (force) {
            // 主动选择
            chooseClasses()
        } else if (classList.size == 1) {
            // 只有一个班级, 默认选择该班级
            updateSelectedClass(classList[0])
        } else {
            //以前选择的班级
            val latelySelectedClass: Long = ControlSharedPreferences.latelySelectedClass
            // Matches by classId against the saved id, so a class that was removed on the server
            // falls through to the manual picker.
            val findClass: ClassEntity? = classList.firstOrNull { it.classId == latelySelectedClass }
            if (findClass != null) {
                updateSelectedClass(findClass)
            } else {
                // 没有找到上一次选择的班级
                chooseClasses()
            }
        }
    }

    /**
     * Does all of its UI updates inside map after observeOn(main), so the chain emits only Unit
     * and every setter runs on the main thread.
     */
    private fun loadControlSetting(classEntity: ClassEntity) {
        set(dragLoading, true)
        controlRepository.reqTeaForbiddenDetail(classEntity.classId)
                .observeOn(AndroidSchedulers.mainThread())
                .map { response ->
                    response.let { forbiddenListBean ->
                        val curfew = forbiddenListBean.curfew
                        val forbiddenSwitch = forbiddenListBean.forbiddenSwitch
                        // Stores the raw server values before the display fallbacks below, so
                        // curfewBean may still hold non-positive times.
                        curfewBean.copy(curfew)
                        // 显示时间
                        val beginTime = if (curfew.beginTime <= 0)
                            // Non-positive begin or end times are replaced by NightForbidManager's
                            // defaults for display only.
                            NightForbidManager.getDefaultNightForbidStart()
                        else
                            curfew.beginTime
                        val endTime = if (curfew.endTime <= 0)
                            NightForbidManager.getDefaultNightForbidEnd()
                        else
                            curfew.endTime

                        // Server times are converted with DateUtil.transTimeZoneFrom8 before
                        // formatting, matching transTimeZoneTo8 used when sending in modifyCurfew.
                        updateCurfewTimeStr(DateUtil.transTimeZoneFrom8(beginTime), DateUtil.transTimeZoneFrom8(endTime))

                        // Only a period-type switch updates the shared switch and periodIsOpen;
                        // any other type leaves the previous state.
                        if (forbiddenSwitch.isPeriod) {
                            this.forbiddenSwitch.copy(forbiddenSwitch)
                            set(this.periodIsOpen, forbiddenSwitch.isOpen)
                        }

                        updateControlApps(forbiddenListBean.applications)

                        updateControlAuth(forbiddenListBean.auth)

                        updateLatelyChangeMessage(forbiddenListBean.lastModify)

                        set(unusualStatusData, null)
                    }
                }
                .subscribe(object : MyObserver<Unit>(compositeDisposable) {
                    override fun onComplete() {
                        super.onComplete()
                        set(this@ControlViewModel.dragLoading, false)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        set(this@ControlViewModel.dragLoading, false)
                        // Picks the error view by connectivity: offline gets the network image and
                        // text, any other failure gets the generic retry text.
                        if (!BaseApplication.instance.isOnline()) {
                            set(unusualStatusData, UnusualStatus(R.drawable.empty_network_img, "网络不可用，请检查你的网络后重试。"))
                        } else {
                            set(unusualStatusData, UnusualStatus(R.drawable.empty_cucuo_img, "加载失败，请下拉刷新重试。"))
                        }
                    }
                })
    }

    /**
     * A null lastModify leaves the previous message untouched instead of clearing it.
     */
    private fun updateLatelyChangeMessage(lastModify: LastModifyBean?) {
        lastModify?.run {
            set(lastChangeMessageData, "最近修改： ${DateUtil.timeMillisToString(modifyTime, "yyyy.MM.dd HH:mm")}  ${modifyFrom}")
        }

    }

    /**
     * Hands the auth to the same repository whose getControlAuth source feeds controlAuthData.
     */
    private fun updateControlAuth(auth: AuthBean) {
        controlRepository.updateControlAuth(auth)
    }

    /**
     * 修改夜禁时间
     */
    fun modifyCurfew(beginTime: Long, endTime: Long) {
        get(selectedClassData).also {
            // Without a selected class, the failure text is written to progress and no request is
            // sent.
            if (null == it) {
                set(progress, "修改夜禁时间失败:\n 请选择班级")
                return
            }
            set(dataLoading, true)
            // A range that crosses midnight is moved to the next day. Example: begin 22:00 and end
            // 06:00 give end + 86,400,000 ms, which is 06:00 the following day, so the end stays
            // after the begin.
            val revEndTime = if (beginTime > endTime) {
                // 下一天
                endTime + 86400000L
            } else
                endTime
            // Sends a copy of curfewBean, so the shared bean changes only when the server
            // confirms.
            controlRepository.modifyCurfewTime(it, CurfewBean.obtain(curfewBean).apply {
                this.beginTime = DateUtil.transTimeZoneTo8(beginTime) // 东八区
                this.endTime = DateUtil.transTimeZoneTo8(revEndTime)
            }).subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                override fun onNext(result: LResponse) {
                    super.onNext(result)
                    if (result.isSuccessful()) {
                        // On success the server's bean is merged, and the label uses the local
                        // times the user chose.
                        JsonUtil.parseJson(result.responseBody, CurfewBean::class.java)?.let { bean ->
                            curfewBean.copy(bean)
                        }
                        updateCurfewTimeStr(beginTime, revEndTime)
                    } else {
                        set(showMessage, "修改夜禁时间失败:\n${result.responseBody}(${result.code})")
                        // On a rejected change, curfewBean is reloaded from the server instead of
                        // being left as the user's unconfirmed values.
                        reqCurfews()// 恢复上一次状态
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    set(showMessage, "修改夜禁时间失败:\n${e.message}")
                    set(dataLoading, false)
                    reqCurfews()// 恢复上一次状态
                }

                override fun onComplete() {
                    super.onComplete()
                    set(dataLoading, false)
                }
            })
        }
    }

    /**
     * Refreshes only curfewBean from the server; curfewTimeStr is not rewritten here.
     */
    private fun reqCurfews() {
        get(selectedClassData)?.apply {
            // 更新夜禁时间
            controlRepository.reqCurfews(this.classId, object : ZCallback<String>() {
                override fun onNext(result: String) {
                    JsonUtil.parseJson(result, CurfewBean::class.java)?.let {
                        curfewBean.copy(it)
                    }

                }

                override fun onCompleted() {
                }
            })
        }
    }

    /**
     * @param beginTime 时间戳(本地时间)
     * @param endTime 时间戳(本地时间)
     */
    private fun updateCurfewTimeStr(beginTime: Long, endTime: Long) {
        // Joins the two times with " - ", the same text as CURFEW_SPLIT, so getCurfewTimeArray can
        // split the label again.
        curfewTimeStr.set(ZStringUtil.format("%s - %s", DateUtil.timeMillisToString(beginTime, "HH:mm"),
                DateUtil.timeMillisToString(endTime, "HH:mm")))
    }

    fun getCurfewTimeArray(): Array<String>? {
        // Example: "22:00 - 06:00" splits into ["22:00", "06:00"]. Returns null when no label has
        // been set yet.
        return curfewTimeStr.get()?.split(CURFEW_SPLIT.toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
    }

    /**
     * Toggles long-term control. It is refused without switch permission or while any load is
     * running, which prevents overlapping toggles.
     */
    fun periodStatusChanged() {
        if (controlAuthData.value?.isSwitchable != true) {
            this.toastMessage("暂无此权限")
            return
        }
        if (isLoading()) {
            // 修改中
            return
        }
        // An unknown current state counts as closed, so the first toggle opens it.
        val changedStatus = !(get(periodIsOpen) ?: false)
        BuryDetail.onClick(if (changedStatus) "10143" else "10142")
        get(selectedClassData)?.also {
            set(dataLoading, true)
            controlRepository.updateForbidSwitches(it, ForbiddenSwitch.obtain(forbiddenSwitch).apply {
                this.switchType = 1
                // Status 1 opens and 2 closes, matching the defaults on forbiddenSwitch.
                this.status = if (changedStatus) 1 else 2
            }, object : ZCallback<String>() {
                override fun onNext(result: String) {
                    // 更新当前Switch
                    forbiddenSwitch.copy(JsonUtil.parseJson(result, ForbiddenSwitch::class.java))
                    set(this@ControlViewModel.periodIsOpen, forbiddenSwitch.isOpen)
                    // When opening, dataLoading stays true until reqControlApp finishes; when
                    // closing, it is cleared here. The empty onCompleted is why each branch clears
                    // it itself.
                    if (changedStatus)
                        reqControlApp() // 开启 -> 重新获取应用列表
                    else
                        set(dataLoading, false)// 完成
                }

                // Reverts periodIsOpen to the state before the toggle, then reloads the switch
                // from the server to match it.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    // 失败, 更新状态
                    set(this@ControlViewModel.periodIsOpen, !changedStatus)
                    set(showMessage, ZStringUtil.format("修改管控状态失败: \n%s(%s)", errorMsg, errorCode))
                    set(dataLoading, false)
                    // reloading forbidden
                    reqForbidSwitches()
                }

                override fun onCompleted() {
                }

            })
        }
    }

    fun reqForbidSwitches() {
        get(selectedClassData)?.apply {
            set(dataLoading, true)
            // Requests switch type 1, and applies the reply only if it is a period switch.
            controlRepository.reqForbidSwitches(this.classId, 1, object : ZCallback<String>() {
                override fun onNext(result: String) {
                    JsonUtil.parseJson(result, ForbiddenSwitch::class.java)?.let {
                        if (it.isPeriod) {
                            // 设置为长期禁用
                            forbiddenSwitch.copy(it)
                            set(this@ControlViewModel.periodIsOpen, it.isOpen)
                        }
                    }
                }

                override fun onCompleted() {
                    set(dataLoading, false)
                }
            })
        }
    }

    /**
     * Reloads the application list that periodAppList shows; called after long-term control is
     * opened.
     */
    fun reqControlApp() {
        set(dataLoading, true)
        controlRepository.reqControlApps(object : ZCallback<String>() {
            override fun onNext(result: String) {
                updateControlApps(JsonUtil.parseJsonToList(result, object : TypeToken<List<ControlAppBean>>() {}.type))
            }

            override fun onCompleted() {
                set(dataLoading, false)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                set(showMessage, ZStringUtil.format("获取长期管控应用列表失败:\n%s(%s)", errorMsg, errorCode))
            }

        })
    }

    /**
     * Clears and then refills with one addAll, so observers see at most two changes; a null list
     * leaves the list empty.
     */
    private fun updateControlApps(newApps: List<ControlAppBean>?) {
        periodAppList.clear()
        periodAppList.addAll(ArrayList<ControlAppBean>().apply {
            newApps?.forEach {
                if (it.isPeriod) {
                    add(it)
                }
            }
        })
    }

    /**
     * Skipped while an edit is running or without edit permission. Otherwise loads the allowed
     * curfew time range.
     */
    fun reqControlPolicy() {
        if (get(dataLoading) == true)// 刷新中
            return
        if (controlAuthData.value?.isEditable == true) {
            set(dataLoading, true)
            controlRepository.reqControlPolicy()
                .subscribe(object : MyObserver<ControlPolicy>(compositeDisposable) {
                    override fun onNext(result: ControlPolicy) {
                        super.onNext(result)
                        // When the policy has no curfew, or the request fails, the previous range
                        // is kept, and the default is used only when no range was set before.
                        result.curfew?.let {
                            set(curfewTimeRange, it)
                        } ?: run {
                            set(curfewTimeRange, get(curfewTimeRange) ?: ControlPolicy.CurfewTimeRange.obtainDefault())
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        set(dataLoading, false)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        set(curfewTimeRange, get(curfewTimeRange) ?: ControlPolicy.CurfewTimeRange.obtainDefault())
                        set(dataLoading, false)
                    }
                })
        }
    }

    val controlModelNameData = MutableLiveData<String?>()

    /**
     * Runs separately from loadControlSetting, so the mode name can arrive before or after the
     * settings.
     */
    fun loadControlModelList(classId: Long) {
        controlRepository.reqTeaControlModeList(classId).subscribe(object : MyObserver<List<ControlModeEntity>>(compositeDisposable) {
            override fun onNext(result: List<ControlModeEntity>) {
                super.onNext(result)
                setEffectControlSettingName(result)
            }
        })
    }

    /**
     * The first entity with isUsing set wins; if none is in use the name becomes null, which
     * clears an old name after a class switch.
     */
    fun setEffectControlSettingName(settings: List<ControlModeEntity>) {
        for (entity in settings) {
            if (entity.isUsing) {
                set(controlModelNameData, entity.name)
                return
            }
        }
        set(controlModelNameData, null)
    }

    companion object {
        /**
         * Must stay equal to the separator in updateCurfewTimeStr's format string.
         */
        const val CURFEW_SPLIT = " - "

    }
}
