/*
 * Drives the modify-record screen: two filter menus, one for apps and one for classes, and a paged
 * list of control records. Each menu list always starts with an "all" entry, which stays selected
 * until a server entry matches the preset mPackageName or classId. loadControlFilterData rebuilds
 * both lists, so those presets must be set before it runs for a preselection to happen. The
 * update*Names methods move the selection, getSelected* turn it into request filters, with null
 * meaning "all", and loadControlRecord sends those filters with the student filters and pageNum.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.ControlRecordFilterResp
import com.zalnerex.launcher.common.data.entity.ControlRecordListResp
import com.zalnerex.launcher.common.data.entity.FilterAppListResp
import com.zalnerex.launcher.common.data.entity.FilterClassListResp
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.v2.data.ControlRecordListItemBean
import com.zalnerex.launcher.control.v2.data.FilterRecordPopMenuBean
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

/**
 * <p>
 *  用时操作记录viewmodel
 */
class ControlModifyRecordViewModel constructor(application: Application) : AbsAndroidViewModel(application) {

    /**
     * The placeholder package name and the negative class id only mark the "all" entries;
     * getSelected* map them back to null, so neither value is sent in a request.
     */
    companion object {
        // 默认分页大小
        private const val PAGE_SIZE = 20
        /**
         * 默认全部班级名称
         */
        private const val DEFAULT_ALL_CLASS = "所有班级"

        /**
         * 默认全部应用名称
         */
        private const val DEFAULT_ALL_APP = "所有应用"

        /**
         * 默认全部应用的packageName(只是模拟赋值)
         */
        private const val DEFAULT_ALL_APP_PACKAGE_NAME = "com.xh.TMP_ALL_APP"

        /**
         * 默认全部班级Id
         */
        private const val DEFAULT_ALL_CLASS_ID = -9999L
    }

    /**
     * 记录的ViewModel仓库
     */
    private val controlRepository by lazy {
        // Created on first use.
        ControlRepository()
    }
    /**
     * 控制记录列表
     */
    val recordDataLiveList = MutableLiveData<ControlRecordListItemBean>()
    /**
     * 刷新状态LiveData
     */
    val refreshState = MutableLiveData<Boolean>()

    /**
     * 选中班级的LiveData
     */
    val updateSelectedClassData = MutableLiveData<FilterRecordPopMenuBean>()

    /**
     * 选中应用的LiveData
     */
    val updateSelectedAppData = MutableLiveData<FilterRecordPopMenuBean>()

    /**
     * 分页页码
     */
    private var pageNum = 0

    /**
     * 默认传递过来的班级Id
     */
    var classId: Long? = null

    /**
     * 学生Id
     */
    var studentId: Long? = null

    /**
     * 学生名称
     */
    var studentName: String? = null
    /**
     * 包名
     */
    var mPackageName: String? = null

    /**
     * 班级名称弹出菜单数据
     */
    val classNamesList: MutableList<FilterRecordPopMenuBean> = mutableListOf()

    /**
     * 应用名称弹窗菜单数据列表
     */
    val appNamesList: MutableList<FilterRecordPopMenuBean> = mutableListOf()

    /**
     * 初始化方法, 会默认构建数据列表
     */
    init {
        // 构建应用的数据
        buildAppsList()
        // 构建班级的数据
        buildClassList()
    }

    /**
     * 更新选中的应用的名称
     */
    fun updateSelectedAppNames(checkedItem: FilterRecordPopMenuBean, action: () -> Unit) {
        // 设置选中的应用的数据
        appNamesList.forEach {
            // Entries with a null packageName keep their current flag. The "all" entry matches
            // through its placeholder name, so choosing it deselects every app. The callback runs
            // only after all flags are updated.
            it.packageName?.apply {
                it.isSelected = TextUtils.equals(this, checkedItem.packageName)
            }
        }
        action.invoke()
    }

    /**
     * 更新选中的班级的名称
     */
    fun updateSelectedClassNames(checkedItem: FilterRecordPopMenuBean, action: () -> Unit) {
        // 设置选中的班级的数据
        classNamesList.forEach {
            // The same rule applies by classId: entries with a null id keep their flag, and
            // choosing "all" matches only the placeholder id.
            it.classId?.apply {
                it.isSelected = (this == checkedItem.classId)
            }
        }
        action.invoke()
    }

    /**
     * 构建全部应用
     */
    private fun getDefaultAllApp() =
        FilterRecordPopMenuBean(desc = DEFAULT_ALL_APP, packageName = DEFAULT_ALL_APP_PACKAGE_NAME, isSelected = true)


    /**
     * 构建应用的列表数据
     */
    private fun buildAppsList(apps: List<FilterAppListResp>? = null) {
        // 清空列表数据
        appNamesList.clear()
        // 添加全部应用
        appNamesList.add(getDefaultAllApp())

        // With no server data the list holds only the selected "all" entry, and no LiveData is
        // emitted.
        if (apps.isNullOrEmpty()) {
            return
        }

        var isEqualDefaultPackageName = false
        apps.forEach {
            val appName = it.appName
            // Apps without a name are dropped. A missing package name becomes an empty string,
            // which the isNotEmpty check keeps from ever being preselected.
            if (appName != null) {
                // 设置选中的应用
                val packageName = it.packageName ?: ""
                var isSelectedApp =false
                // Example: mPackageName "x" with server apps x and y gives [all unselected, x
                // selected, y]. If several apps share that package, each one is marked, and the
                // LiveData receives the first.
                if (packageName.isNotEmpty() && TextUtils.equals(packageName, mPackageName)) {
                    // 选中的应用
                    appNamesList.firstOrNull()?.isSelected = false
                    isSelectedApp = true
                    isEqualDefaultPackageName =true
                }
                appNamesList.add(
                    FilterRecordPopMenuBean(
                        desc = appName,
                        packageName = packageName,
                        isSelected = isSelectedApp
                    )
                )
            }
        }
        // 找到相同包名的应用时通知选中的应用
        if (isEqualDefaultPackageName) {
            // Emitted only when a preset match exists, so observers hear about a preselected app
            // and nothing otherwise.
            updateSelectedAppData set appNamesList.firstOrNull { it.isSelected }
        }
    }


    /**
     * 构建默认的班级内容
     */
    private fun getDefaultAllClass() =
        FilterRecordPopMenuBean(desc = DEFAULT_ALL_CLASS, classId = DEFAULT_ALL_CLASS_ID, isSelected = true)

    /**
     * 构建班级的列表数据
     */
    private fun buildClassList(classes: List<FilterClassListResp>? = null) {
        classNamesList.clear()
        // 添加默认班级名称
        classNamesList.add(getDefaultAllClass())
        if (classes.isNullOrEmpty()) {
            return
        }
        // A null classId becomes 0, and the check below requires an id above 0, so with no preset
        // nothing matches. Example: classId 12 with server classes 5 and 12 gives [all unselected,
        // 5, 12 selected] and emits the entry for 12.
        var isEqualClassId = false
        // 默认传递的班级Id
        val tempClassId = classId ?: 0L
        classes.forEach {
            val className = it.className
            if (className != null) {
                // 服务器传回相同班级的Id, 则更新默认选中范围
                if ((it.classId != null) && (it.classId!! > 0L) && (it.classId == tempClassId)) {
                    isEqualClassId = true
                    classNamesList.firstOrNull()?.isSelected = false
                }
                // 添加所有班级的数据
                classNamesList.add(
                    FilterRecordPopMenuBean(
                        desc = className,
                        classId = it.classId,
                        classType = it.classType,
                        isSelected = (it.classId != null) && (it.classId!! > 0L) && (it.classId == tempClassId)
                    )
                )
            }
        }
        // 找到相同classId时通知选中的班级
        if (isEqualClassId) {
            updateSelectedClassData set classNamesList.firstOrNull { it.isSelected }
        }
    }

    /**
     * 获取目前选中的应用的packageName内容
     */
    private fun getSelectedAppPackageName(): String? {
        // With nothing selected the "all" entry is assumed, so the result is null, meaning no
        // package filter.
        val selectedApp = appNamesList.firstOrNull { it.isSelected } ?: getDefaultAllApp()

        if (TextUtils.equals(selectedApp.packageName, DEFAULT_ALL_APP_PACKAGE_NAME)) {
            return null
        }

        // From here the returned value always equals the selected entry's packageName. For an app
        // that came without a package name, that is an empty string.
        if (mPackageName.isNullOrEmpty() || (!TextUtils.equals(selectedApp.packageName, mPackageName))) {
            return selectedApp.packageName
        }

        return if (TextUtils.equals(selectedApp.packageName, mPackageName)) {
            mPackageName!!
        } else {
            selectedApp.packageName
        }
    }

    /**
     * 获取班级Id的数据
     */
    private fun getSelectedClassId(): Long? {
        // The same fallback applies: no selection or the "all" entry gives null. Otherwise the
        // selected entry's classId is returned, which equals the preset classId when they match.
        val selectedFilterClass = classNamesList.firstOrNull { it.isSelected } ?: getDefaultAllClass()
        // 如果选中的班级是全部班级的话, 则置空全部班级的Id
        if (selectedFilterClass.classId == DEFAULT_ALL_CLASS_ID) {
            return null
        }

        return if (classId != null && selectedFilterClass.classId == classId) {
            classId
        } else {
            selectedFilterClass.classId
        }
    }


    /**
     *  加载应用和班级数据
     */
    @SuppressLint("CheckResult")
    fun loadControlFilterData() {
        // Only the two filter menus are rebuilt here; the record list is not reloaded.
        controlRepository
            .requestControlRecordFilterData()
            .subscribe(object : MyObserver<ControlRecordFilterResp>(compositeDisposable) {
                override fun onNext(result: ControlRecordFilterResp) {
                    super.onNext(result)
                    // 应用数据列表
                    buildAppsList(result.apps)
                    // 班级数据列表
                    buildClassList(result.classes)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // 提示错误信息
                    showMessage set e.message
                    // 初始化默认数据
                    buildAppsList()
                    // On failure both menus fall back to their lone selected "all" entries, so
                    // later filters resolve to null.
                    buildClassList()
                }
            })
    }

    /**
     * 重置分页页码为0
     */
    private fun resetPageNum() {
        pageNum = 0
    }

    /**
     * 分页页码递增
     */
    private fun nextPageNum() {
        pageNum++
    }

    /**
     * 加载控制记录列表
     * 初始请求或搜索关键字与 [studentName] 相同时, 使用 [studentId] 和 [studentName] 请求, 否则使用 [searchKeyword] 搜索
     * @param isRefresh 是否是刷新动作
     * @param isInitRefresh true是请求列表数据动作，如果是false就是搜索请求
     * @param searchKeyword 搜索的关键字内容
     */
    @SuppressLint("CheckResult")
    fun loadControlRecord(
        isRefresh: Boolean,
        isInitRefresh: Boolean = false,
        searchKeyword: String? = null
    ) {
        // 选中应用的packageName
        val packageName = getSelectedAppPackageName()
        //选中班级的id
        val classId = getSelectedClassId()
        // The classId local above shadows the property, so the request uses the menu selection. By
        // default the student filter is a name search with the keyword and no id.
        var stuId: String? = null
        var stuName: String? = searchKeyword

        // 列表请求的时候设置学生的Id到请求数据
        if (isInitRefresh ||
            (!searchKeyword.isNullOrEmpty() && !studentName.isNullOrEmpty() && TextUtils.equals(searchKeyword, studentName))
        ) {
            // Example: with studentName "A", the keyword "A" sends the stored studentId, only if
            // it is above 0, together with "A". The keyword "B" sends no id and "B" as the name.
            // An initial load always uses the stored pair.
            stuId = if (studentId != null && studentId!! > 0) {
                studentId.toString()
            } else {
                null
            }
            stuName = studentName
        }
        // A refresh restarts at page 0; otherwise the page left by the last success is requested.
        if (isRefresh) {
            resetPageNum()
        }
        // 请求控制记录数据
        controlRepository
            .requestControlRecordData(
                classId = classId,
                packageName = packageName,
                strStudentId = stuId,
                studentName = stuName,
                page = pageNum,
                size = PAGE_SIZE
            )
            .doFinally {
                hideProgress()
                // refreshState is reset whether the request succeeds or fails.
                refreshState set false
            }
            .subscribe(object : MyObserver<ControlRecordListResp>(compositeDisposable) {
                override fun onNext(result: ControlRecordListResp) {
                    super.onNext(result)
                    // pageNum advances only here, so a failed load asks for the same page next
                    // time.
                    nextPageNum()

                    // The bean carries the request's isRefresh along with the server's last flag
                    // and content, so the observer receives them together.
                    val data =
                        ControlRecordListItemBean(isRefresh, result.last, result.content)

                    recordDataLiveList set data
                }

                // An error emits a bean holding only isRefresh, and pageNum stays unchanged.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // 提示错误信息
                    showMessage set e.message
                    // 清空列表数据
                    recordDataLiveList set ControlRecordListItemBean(isRefresh)
                }
            })
    }
}
