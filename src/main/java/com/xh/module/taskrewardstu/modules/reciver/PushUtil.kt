/*
 * Turns an incoming push into app events according to its string message type. Types "1" and "2"
 * are posted on the EventBus default bus, while "3" to "7" go through the flowbus postEvent, so
 * subscribers must listen on the matching bus. Type "8" is handed to StudyPlanDownHelper. Some
 * bodies are parsed from JSON first and others are passed on raw. A null or unlisted type is only
 * logged.
 */
package com.xh.module.taskrewardstu.modules.reciver

import android.content.Context
import android.os.Process

import com.xh.module.taskrewardstu.event.DailyRecommendDisableEvents
import com.xh.module.taskrewardstu.event.DailyRecommendRefreshEvents
import com.xh.module.taskrewardstu.event.NotifyMsgEvent
import com.xh.module.taskrewardstu.event.PrizeExchangeChangeRefreshEvent
import com.xh.module.taskrewardstu.event.PrizeRefreshEvent
import com.xh.module.taskrewardstu.event.RefreshTaskListEvent
import com.xh.module.taskrewardstu.event.StarNumEvent
import com.xh.module.taskrewardstu.modules.plan.helper.StudyPlanDownHelper
import com.xh.response.libcommon.flowbus.postEvent
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.provider.utils.JsonUtil

import org.greenrobot.eventbus.EventBus

object PushUtil {
    private const val TAG = "PushUtil"

    @JvmStatic
    fun onPushData(context: Context, msgType: String?, pushMsg: String?) {
        LogUtils.i(
            TAG,
            "收到推送消息（${Thread.currentThread().name} - ${Process.myPid()}）：msgType = $msgType ，pushMsg = $pushMsg ",
        )
        when (msgType) {
            "1" -> {  // 通知消息
                EventBus.getDefault().post(NotifyMsgEvent())
            }
            "2" -> {  // 加星星、扣星星
                val bean = JsonUtil.parseJson(pushMsg, StarBean::class.java)
                // 如果为null，出现异常，默认当改变星星数量处理，请求远程刷新
                EventBus.getDefault().post(StarNumEvent(bean?.star ?: 0))
            }
            "3" -> {  // 奖品刷新（自动领用时刷新）
                postEvent(PrizeRefreshEvent())
            }
            "4" -> {  // 领用情况刷新（自动领用时刷新）
                postEvent(PrizeExchangeChangeRefreshEvent())
            }
            "5" -> {  // 任务变更时推送刷新
                val bean = JsonUtil.parseJson(pushMsg, PushRefreshBean::class.java)
                // If parsing returns null, the event is still posted, with both times null.
                postEvent(RefreshTaskListEvent(bean?.refreshStartTime, bean?.refreshEndTime))
            }
            "6" -> {
                // The body is passed on unparsed, and parsing is left to subscribers.
                postEvent(DailyRecommendRefreshEvents(pushMsg))
            }
            "7" -> {
                // The body is parsed straight into the event and then gets the raw text attached.
                // If parsing returns null, nothing is posted.
                JsonUtil.parseJson(pushMsg, DailyRecommendDisableEvents::class.java)?.apply {
                    this.pushMsg = pushMsg

                    postEvent(this)
                }
            }
            "8" -> {   // 计划课程下线，重置试卷参数
                StudyPlanDownHelper.handlePush(pushMsg)
            }
        }
    }
}
