/*
 * Loads a class's students and one student's control details, then derives the screen state the UI
 * observes through LiveData. The student list is fetched by classId and filtered locally by name.
 * A detail response is stored in stuControlDetail and split into curfew, app and period lists.
 * Choosing an app recomputes two lists for that package: effective periods, and full periods
 * grouped by class. Each list shows either only the periods covering the current time or all of
 * them. classId and studentId must be set before the requests are made.
 */
package com.zalnerex.launcher.control.conflict

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.common.model.ClassModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.widget.UnusualStatusFragment
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.service.date.DateUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date

class ConflictViewModel(application: Application) : AbsAndroidViewModel(application) {
  private val classModel: ClassModel = ModelFactory.getClassModel()
  private val controlRepository = ControlRepository()
  /**
   * Holds the last detail response. It is null until reqStuControlDetail delivers one, and the
   * period getters return empty lists while it is null.
   */
  private var stuControlDetail: ControlDetailEntity? = null
  val forceAllData = MutableLiveData<Boolean>()
  /**
   * Package names whose app entry had isForceAll set. Each detail response rebuilds it, and a
   * successful toggle patches it; changeApp reads it to set forceAllData.
   */
  private val forceAppList = HashSet<String>()

  val stuInfos: MutableList<StudentSimpleInfo> = ArrayList()//原始的学生列表
  val showStuInfoList = MutableLiveData<List<StudentSimpleInfo>>()//要显示的学生的列表
  val curfewDetailList = MutableLiveData<List<ControlDetailEntity.FullCurfewsBean>>()//宵禁管控
  val effectCurfewTime = MutableLiveData<String>()//生效的宵禁管控

  val isShowAllControlDetail = MutableLiveData<Boolean>()//是否显示全部管控
  val isShowAllEffectControl = MutableLiveData<Boolean>()//是否显示所有生效的管控
  val controlEffectList = MutableLiveData<List<ControlDetailEntity.AffectPeriodsBean>>()//所有生效的管控
  val controlDetailList =
      MutableLiveData<List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>>>()//全部管控(默认按照班级展示)
  val applicationList = MutableLiveData<List<Map.Entry<String, String>>>()//有全部时间段上网管控的应用

  /**
   * Both ids default to -1. reqStudentList and reqStuControlDetail send whatever value is set
   * here.
   */
  var classId = -1L
  var studentId = -1L

  //以上参数应该是由activity设置

  //以下参数由viewModel内部处理
  var currentChoicePackageName =
      MutableLiveData<Map.Entry<String, String>>()//当前选择的app

  val unusualStatus = MutableLiveData<UnusualStatusFragment.UnusualStatus>()

  var effectControlClickable = MutableLiveData<Boolean>()//生效管控点击状态
  var allControlClickable = MutableLiveData<Boolean>()//全部管控点击状态


  /**
   * 根据classId获取所有学生列表
   */
  fun reqStudentList() {
    // Clearing before the request means a failed load leaves stuInfos empty, though
    // showStuInfoList keeps its previous value.
    stuInfos.clear()
    classModel.reqStuClassList(classId)
        .subscribe(object : com.zalnerex.launcher.data.util.plugins.rx.MyObserver<List<StudentSimpleInfo>>(
            compositeDisposable) {
          override fun onNext(result: List<StudentSimpleInfo>) {
            super.onNext(result)
            stuInfos.clear()
            stuInfos.addAll(result)
            // Uses the default empty filter, so any earlier search text is dropped and the whole
            // class is shown.
            filterStudentInfo()
          }

          override fun onError(e: Throwable) {
            super.onError(e)
            showMessage["加载学生列表失败\n${e.message}"]
          }
        })
  }

  /**
   * 根据学生姓名搜索
   */
  fun filterStudentInfo(filter: String = "") {
    // An empty filter passes stuInfos itself, so showStuInfoList then holds the same list object
    // that reqStudentList clears and refills.
    val realShowDataList = if (TextUtils.isEmpty(filter)) {
      stuInfos
    } else {
      //过滤总列表，得到所有符合姓名的
      stuInfos.filter { it.name?.contains(filter) ?: false }.run { this }
    }

    //如果搜索到的数据为空，显示空数据界面
    if (realShowDataList.isEmpty()) {
      // Also reached with an empty filter when the class has no students.
      unusualStatus[UnusualStatusFragment.UnusualStatus(
          R.drawable.empty_sousuo_img,
          "抱歉，没有搜索到该同学。"
      )]
    } else {
      unusualStatus[null]
    }
    //更新过滤后的列表
    showStuInfoList[realShowDataList]
  }

  /**
   * 请求学生的管控详情
   */
  fun reqStuControlDetail() {
    dataLoading[true]
    // Results are observed on the main thread, so refreshPages and everything it triggers run
    // there.
    controlRepository.reqStuControlDetail(studentId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : com.zalnerex.launcher.data.util.plugins.rx.MyObserver<ControlDetailEntity>(
            compositeDisposable) {
          override fun onNext(result: ControlDetailEntity) {
            super.onNext(result)
            refreshPages(result)
          }

          override fun onError(e: Throwable) {
            super.onError(e)
            dataLoading[false]
            showMessage["读取学生管控详失败：${e.message}"]
          }

          override fun onComplete() {
            super.onComplete()
            dataLoading[false]
          }
        })
  }

  /**
   * 使當前的展示適應reqStuControlDetail的數據
   */
  private fun refreshPages(result: ControlDetailEntity) {
    // Must be stored before the setters run, because setApplicationList calls changeApp, whose
    // getters read stuControlDetail.
    stuControlDetail = result
    setEffectCurfew(result.affectCurfew)
    // Null lists become empty lists, so observers get an empty value rather than a stale one.
    setCurfewList(result.fullCurfews ?: arrayListOf())
    setApplicationList(result.apps ?: arrayListOf())
  }

  private fun setCurfewList(fullCurfews: MutableList<ControlDetailEntity.FullCurfewsBean>) {
    curfewDetailList[fullCurfews]
  }

  private fun setEffectCurfew(affectCurfew: ControlDetailEntity.AffectCurfewBean?) {
    if (affectCurfew == null) {
      effectCurfewTime[""]
      return
    }
    // Both times are formatted as HH:mm and joined with a dash, giving a string such as
    // "08:00-09:30".
    val timeRegion = getTimeRegion(affectCurfew.beginTime, affectCurfew.endTime)
    effectCurfewTime[timeRegion]
  }


  /**
   * 在請求管控數據后得到應用列表的數據
   * 需要手動賦值給show model
   */
  private fun setApplicationList(fullPeriods: MutableList<ControlDetailEntity.AppsBean>) {
    val appList = ArrayList<Map.Entry<String, String>>()
    val forceAppSet = HashSet<String>()
    fullPeriods.forEach {
      // Each app becomes an entry with key packageName and value appName; a null field becomes "".
      appList.add(EntryImpl(it.packageName ?: "", it.appName ?: ""))
      if (it.isForceAll) {
        forceAppSet.add(it.packageName ?: "")
      }
    }
    // The set is replaced rather than merged, so force flags from an earlier response do not carry
    // over.
    forceAppList.clear()
    forceAppList.addAll(forceAppSet)
    applicationList.value = appList
    // The first app is selected automatically. With no apps, the previous selection stays and the
    // period lists are not recomputed.
    if (appList.size > 0) {
      changeApp(appList[0])
    }
  }

  /**
   * 當界面修改當前選中的APP
   */
  fun changeApp(appInfo: Map.Entry<String, String>) {
    currentChoicePackageName.value = appInfo
    forceAllData[forceAppList.contains(appInfo.key)]
    // Every app change resets both period views to the current-time-only mode.
    filterEffectControl(false)
    filterControlDetail(false)
  }

  fun changeEffectControl() {
    // A null state counts as false, so the first call switches to showing all.
    filterEffectControl(!(isShowAllEffectControl.get() ?: false))
  }

  fun changeDetailControl() {
    filterControlDetail(!(isShowAllControlDetail.get() ?: false))
  }

  /**
   * 時間段生效的管控
   */
  fun filterEffectControl(isShow: Boolean) {
    isShowAllEffectControl.value = isShow
    controlEffectList[getEffectControlList(isShow)]
  }

  /**
   * 獲取全部時間段上網的管控list，通過classname展示
   */
  fun filterControlDetail(isShow: Boolean) {
    isShowAllControlDetail.value = isShow
    controlDetailList[getControlDetailList(isShow)]
  }

  /**
   * 通過過濾當前packagename的條件返回不同的展示list
   */
  private fun getEffectControlList(isRelay: Boolean): List<ControlDetailEntity.AffectPeriodsBean> {
    // Returns an empty list, and leaves effectControlClickable untouched, when no app is chosen or
    // no detail has loaded.
    val packageName = currentChoicePackageName.get()?.key ?: return arrayListOf()
    val controlDetailList =
        stuControlDetail?.affectPeriods ?: return arrayListOf()//如果當前沒有選擇APP就不返回
    val showControlList = filterEffectByPackageName(controlDetailList, packageName)
    // Clickability follows the whole affectPeriods list across all apps, not just the chosen app's
    // entries.
    effectControlClickable[controlDetailList.isNotEmpty()]
    // Sorted ascending by beginTime after mapping through DateUtil.transTodayMillis; the
    // difference is narrowed to Int for the comparator.
    val sortList = showControlList.sortedWith(Comparator { o1, o2 ->
      (DateUtil.transTodayMillis(o1.beginTime)
          - DateUtil.transTodayMillis(o2.beginTime))
          .toInt()
    })//time轉化為long再相减
    return if (isRelay) {
      sortList
    } else {
      // Keeps only the periods whose range strictly contains the current time.
      filterEffectByTimeSection(sortList, System.currentTimeMillis())
    }
  }

  /**
   * 通過過濾當前packagename與班級的條件返回不同的展示list
   */
  private fun getControlDetailList(isRelay: Boolean): List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>> {
    val packageName = currentChoicePackageName.get()?.key ?: return arrayListOf()
    val controlDetailList = stuControlDetail?.fullPeriods
        ?: return arrayListOf()//如果當前沒有選擇APP就不返回
    val showControlList = filterDetailByPackageName(controlDetailList, packageName)
    // As with effective periods, this depends on fullPeriods for all apps, not only the chosen
    // package.
    allControlClickable[controlDetailList.isNotEmpty()]
    return if (isRelay) {
      classifyControlDetail(showControlList)
    } else {
      // Time filtering runs before grouping, so a class with no active period is left out
      // entirely.
      classifyControlDetail(filterDetailByTimeSection(showControlList, System.currentTimeMillis()))
    }
  }

  /**
   * 按照className將數據分類
   */
  private fun classifyControlDetail(list: List<ControlDetailEntity.FullPeriodsBean>): List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>> {
    // 保持分類的插入順序
    val classifyMap = LinkedHashMap<String, MutableList<ControlDetailEntity.FullPeriodsBean>>()
    // Groups by className in first-seen order. For example, items in classes A, B, A give [A:
    // first and third, B: second].
    list.forEach {
      classifyMap[it.className]?.run {
        add(it)
      } ?: classifyMap.put(it.className, arrayListOf<ControlDetailEntity.FullPeriodsBean>().apply {
        add(it)
      })
    }
    //這里每個分類內按照時間排序
    val resultList =
        ArrayList<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>>()
    classifyMap.entries.forEach {
      // Each group is sorted in place by beginTime after DateUtil.transTodayMillis.
      it.value.sortWith(Comparator { o1, o2 ->
        (DateUtil.transTodayMillis(o1.beginTime)
            - DateUtil.transTodayMillis(o2.beginTime)).toInt()
      })
      resultList.add(EntryImpl(it.key, it.value))
    }
    return resultList
  }

  /**
   * 過濾當前的Packagename
   */
  private fun filterDetailByPackageName(
    controlDetailList: List<ControlDetailEntity.FullPeriodsBean>,
    packageName: String
  ): List<ControlDetailEntity.FullPeriodsBean> {
    return controlDetailList.filter { it.packageName == packageName }
  }

  /**
   * 過濾當前的Packagename
   */
  private fun filterEffectByPackageName(
    controlEffectList: List<ControlDetailEntity.AffectPeriodsBean>,
    packageName: String
  ): List<ControlDetailEntity.AffectPeriodsBean> {
    return controlEffectList.filter { it.packageName == packageName }
  }

  /**
   * 過濾當前生效的時間段
   */
  @Suppress("SameParameterValue")
  private fun filterDetailByTimeSection(
    controlDetailList: List<ControlDetailEntity.FullPeriodsBean>,
    time: Long
  ): List<ControlDetailEntity.FullPeriodsBean> {
    return controlDetailList.filter {
      // Both bounds are strict, so at exactly a period's begin or end the period is excluded. A
      // period whose end maps to a value not above its begin never matches.
      time > DateUtil.transTodayMillis(it.beginTime)
          && time < DateUtil.transTodayMillis(it.endTime)
    }
  }

  /**
   * 過濾當前生效的時間段
   */
  @Suppress("SameParameterValue")
  private fun filterEffectByTimeSection(
    controlEffectList: List<ControlDetailEntity.AffectPeriodsBean>,
    time: Long
  ): List<ControlDetailEntity.AffectPeriodsBean> {
    return controlEffectList.filter {
      time > DateUtil.transTodayMillis(it.beginTime) &&
          time < DateUtil.transTodayMillis(it.endTime)
    }
  }


  /**
   * 修改當前學生–應用是否設置為時間段上網
   */
  fun toggleStudentForceControlStatus() {
    // The target state is the opposite of the shown one, with null counting as false. It is
    // computed before the request so onNext can apply it.
    val expectStatus = !(forceAllData.get() ?: false)
    // With no app selected, nothing happens and no progress is shown.
    val packageName = currentChoicePackageName.get()?.key ?: return
    showProgress("")
    controlRepository.toggleStudentForceControlStatus(packageName, studentId, expectStatus)
        .doFinally { hideProgress() }
        .subscribe(object :
            com.zalnerex.launcher.data.util.plugins.rx.MyObserver<Boolean>(
                compositeDisposable) {
          override fun onNext(result: Boolean) {
            super.onNext(result)
            // The returned Boolean is not read; any onNext applies expectStatus to both
            // forceAllData and forceAppList.
            forceAllData[expectStatus]
            if (expectStatus) {
              forceAppList.add(packageName)
            } else {
              forceAppList.remove(packageName)
            }
          }

          override fun onError(e: Throwable) {
            super.onError(e)
            // On failure, forceAllData and forceAppList keep their previous state.
            toastMessage("修改失败: ${e.message}")
          }
        })
  }

  companion object {
    /**
     * One formatter shared by every getTimeRegion call, using the default locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("HH:mm")

    @JvmStatic
    fun getTimeRegion(beginTime:Long, endTime:Long): String {
      val beginString = dateFormat.format(Date(beginTime))
      val endString = dateFormat.format(Date(endTime))
      MyLog.d("测试","beginTime=$beginTime,endTime=$endTime,begin=$beginString,end=$endString")
      return "$beginString-$endString"
    }
  }
}
