/*
 * Builds the time-window rule form for one app and sends requests to create, edit or delete a
 * rule. Incoming period JSON is parsed into TimeAreaBean items and published on defaultTimeArea.
 * On submit, saveEditRule or deleteRule calls realRequest, which picks POST, PUT or DELETE from
 * its arguments and turns the beans back into Periods. Success is reported through editRuleResult
 * and failure through showMessage. mClassId should be set before a create request, because 0 is
 * sent in its place.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppDetailBean
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.v2.data.TimeAreaBean
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

import java.util.Locale

class ControlRuleModel(application: Application) : AbsAndroidViewModel(application) {

    private val controlRepository = ControlRepository()
    private val maxSize = Integer.MAX_VALUE

    var mClassId:Long? = null
    //返回提交结果
    var editRuleResult = MutableLiveData<String?>()
    //默认的时间区间回填
    var defaultTimeArea = MutableLiveData<List<TimeAreaBean>>()


    fun getTimeBean(startMin: Long, overMin: Long, startStr: String, overStr:String) : TimeAreaBean{
        return TimeAreaBean(startMin, overMin, startStr, overStr)
    }

    /**
     * Turns absolute epoch millis into minutes from the start of today plus an HH:mm label. For
     * example, a start 9h30m after midnight gives 570 minutes and "09:30". Integer division drops
     * leftover seconds, and times before today give negative minutes.
     */
    fun getTimeBean(startTimeMillis : Long, endTimeMillis : Long) : TimeAreaBean{
        val todayStartTime = DayUtils.floorToDayStart(System.currentTimeMillis())
        val startDeltaTime = (startTimeMillis - todayStartTime) / (60*1000)
        val endDeltaTime = (endTimeMillis - todayStartTime) / (60*1000)

        return TimeAreaBean(startDeltaTime,
            endDeltaTime,
            "${formatDataStr(startDeltaTime/60)}:${formatDataStr(startDeltaTime%60)}",
            "${formatDataStr(endDeltaTime/60)}:${formatDataStr(endDeltaTime%60)}")
    }

    /**
     * Pads to at least two digits using the default locale, so 5 becomes "05" and 570/60 = 9
     * becomes "09".
     */
    private fun formatDataStr(time : Long) : String{
        return String.format(Locale.getDefault(), "%02d", time)
    }

    /**
     * Because maxSize is Integer.MAX_VALUE, this returns true only when size equals that value.
     */
    fun checkRecyclerData(size: Int) : Boolean{
       return size  >= maxSize
    }

    //转换默认的json数据
    fun getDefaultRuleJson(periodJson: String?){
       // Null or blank JSON leaves defaultTimeArea unchanged instead of clearing it.
       if(periodJson.isNullOrBlank()){
           return
       }

        try {
            // The anonymous TypeToken keeps the generic element type, so Gson builds Periods
            // objects rather than untyped maps.
            val periods = Gson().fromJson<List<AppDetailBean.Periods>>(periodJson, object : TypeToken<List<AppDetailBean.Periods>>(){}.type)
            transToTimeAreaBean(periods)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse failure still publishes an empty list, so observers always get a value.
            defaultTimeArea.value = arrayListOf()
        }
    }

    //转换时间区间
    private fun transToTimeAreaBean(periods: List<AppDetailBean.Periods>?){
        val result = arrayListOf<TimeAreaBean>()
        // A null list gives an empty result. Labels here come from DateTimeUtils.getStrFromMin
        // rather than formatDataStr.
        periods?.forEach {
            val startTime = it.start
            val endTime = it.end
            result.add(getTimeBean(startTime,
                endTime,
                DateTimeUtils.getStrFromMin(startTime),
                DateTimeUtils.getStrFromMin(endTime)))
        }

        // Assigning value directly means this must run on the main thread.
        defaultTimeArea.value = result
    }

    private fun realRequest(isDel : Boolean,
                            configIds: String?,
                            timeAreaBeans: List<TimeAreaBean>?,
                            curSelectDays : Set<Int>?,
                            packageName : String?){

        val requestData = linkedMapOf<String, Any?>()
        // The branch both fills requestData and yields the HTTP verb. A delete sends only configId
        // and operator. A blank configId means create (POST) with classId and packageName. Any
        // other configId means an edit (PUT) that replaces the days and periods of that config.
        val requestType = if(isDel){
            requestData["configId"] = configIds ?: ""
            requestData["operator"] = SessionData.getUserId()
            "DELETE"
        }else{
            if (configIds.isNullOrBlank()){
                //创建提交
                requestData["classId"] = mClassId ?: 0L
                requestData["packageName"] = packageName ?: ""
                // A null day set is sent as an empty set rather than omitted.
                requestData["days"] = curSelectDays ?: LinkedHashSet<Int>()
                requestData["operator"] = SessionData.getUserId()
                requestData["periods"] = transformArea(timeAreaBeans ?: arrayListOf())
                "POST"
            }else{
                //这个是编辑提交
                requestData["configId"] = configIds
                requestData["days"] = curSelectDays ?: LinkedHashSet<Int>()
                requestData["operator"] = SessionData.getUserId()
                requestData["periods"] = transformArea(timeAreaBeans ?: arrayListOf())
                "PUT"
            }
        }

        // The progress indicator is hidden in doFinally, so it closes on success, error or
        // disposal alike.
        showProgress("请等待")
        controlRepository.requestAppControlRule(requestType, requestData)
            .doFinally { hideProgress() }
            .subscribe(object :
                MyObserver<Boolean>(compositeDisposable) {
                override fun onNext(result: Boolean) {
                    super.onNext(result)
                    // Only a signal is emitted; the Boolean result is not checked, so false also
                    // triggers editRuleResult.
                    editRuleResult.action()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    fun saveEditRule(configIds: String?,
                     isSelectSelf : Boolean,
                     timeAreaBeans: MutableList<TimeAreaBean>,
                     curSelectDays : Set<Int>?,
                     packageName : String){
        // If the user has not picked custom days, all seven days 1..7 are sent instead of
        // curSelectDays.
        realRequest(false, configIds, timeAreaBeans,
            if (isSelectSelf) curSelectDays else getEveryWeekDays(),
            packageName)
    }

    fun deleteRule(configIds: String?){
        // A delete needs only the config id; times, days and package are ignored by realRequest.
        realRequest(true, configIds, null, null, null)
    }

    //把时间区间转换成Api所需的参数
    private fun transformArea(timeAreaBeans: List<TimeAreaBean>): List<AppDetailBean.Periods> {
        val result = arrayListOf<AppDetailBean.Periods>()
        timeAreaBeans.forEach {
            val period = AppDetailBean.Periods()
            period.start = it.startMin
            period.end = it.overMin
            result.add(period)
        }

        return result
    }

    //获取每周的全部日期
    private fun getEveryWeekDays(): Set<Int>{
        val result = linkedSetOf<Int>()
        for (i in 1..7){
            result.add(i)
        }

        return result
    }
}
