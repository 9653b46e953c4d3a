/*
 * Keeps the launcher's night-curfew state current by running one shared looper task that re-reads
 * the curfew, posts theme and time-control refresh events, notifies the time-control service, and
 * then sets its own next run for the next curfew start or end. notifyControlChanged restarts that
 * task. The getNightForbid overloads chain from a local/remote flag to the control model's entity
 * and then to a curfew. A ToC control type or a missing entity yields null. Missing or zero server
 * times fall back to the local default curfew.
 */
package com.zalnerex.launcher.control;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid;
import com.zalnerex.launcher.common.event.EventObject;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.util.plugins.LooperTask;
import com.zalnerex.launcher.data.util.plugins.TaskPlugins;
import com.zalnerex.service.control.time.TimeControlManager;
import com.zalnerex.service.date.DateUtil;

import org.greenrobot.eventbus.EventBus;

public class NightForbidManager {

    /**
     * Static, so one task and its delay field are shared by every restart; the delay computed in
     * one run sets the wait before the next.
     */
    private static final com.zalnerex.launcher.data.util.plugins.LooperTask nightForbidRunnable = new com.zalnerex.launcher.data.util.plugins.LooperTask() {

        private LongTimeAndNightForbid.NightForbid nightForbid = null;

        // Starts at 5 s and changes only when a curfew is found, so a null curfew reuses the
        // previous delay.
        private long delay = 5 * 1000;

        @Override
        public void run() {
            MyLog.i("[Lc]::Control", "NightForbidManager 通知夜禁状态发生变更!");
            nightForbid = getNightForbid();
            EventBus.getDefault().post(EventObject.RefreshTheme.INSTANCE);
            EventBus.getDefault().post(EventObject.RefreshTimeControl.INSTANCE);
            TimeControlManager.notifyTimeControlChanged(BaseApplication.Companion.getInstance(),
                    "NightControl", null);
            if (nightForbid != null) {
                long beginTimeMS = nightForbid.getBeginTime();
                long endTimeMS = nightForbid.getEndTime();
                // Both times go through DateUtil's time zone conversion and are then placed on
                // today's date, so the comparisons below are against today's wall clock.
                long beginMillis = DateUtil.transTodayMillis(DateUtil.transTimeZoneFrom8(beginTimeMS));
                long endMillis = DateUtil.transTodayMillis(DateUtil.transTimeZoneFrom8(endTimeMS));
                long todayTimeMS = System.currentTimeMillis();
                // Example with begin 22:30 and end 06:00, where begin >= end means the window
                // crosses midnight. At 23:00 the wait runs to tomorrow's 06:00 (7 h). At 03:00 it
                // runs to 06:00 (3 h). At 12:00 it runs to 22:30 (10.5 h). For a same-day window
                // of 12:00-14:00, 13:00 waits until 14:00 and 15:00 waits until tomorrow's 12:00.
                if (todayTimeMS > beginMillis) {
                    if (beginMillis >= endMillis) {
                        // 下次检测: 次日夜禁结束时间 = endMillis + 一天
                        delay = endMillis + 86400000L - todayTimeMS;
                    } else if (todayTimeMS < endMillis) {
                        // 下次检测: 夜禁结束时间 = endMillis
                        delay = endMillis - todayTimeMS;
                    } else {
                        // 下次检测: 次日夜禁开始时间 = beginMillis + 一天
                        delay = beginMillis + 86400000L - todayTimeMS;
                    }
                } else if (todayTimeMS < endMillis && beginMillis >= endMillis) {
                    // 下次检测: 夜禁结束时间 = endMillis
                    delay = endMillis - todayTimeMS;
                } else {
                    // 下次检测: 夜禁开始时间 = beginMillis
                    delay = beginMillis - todayTimeMS;
                }
                MyLog.i("[Lc]::Control", "NightForbidManager 下次检测夜禁管控状态 : "
                        + DateUtil.timeMillisToString(delay + todayTimeMS, "yyyy年MM月dd日 HH:mm"));
            }

        }


        @Override
        protected long calculateNextDelay() {
            // The 5 s floor stops a zero or negative delay, such as a run that lands right on a
            // boundary, from rescheduling at once in a tight loop.
            return Math.max(delay, 5000L);
        }

        @Override
        protected long initialDelay() {
            return 0;
        }
    };

    /**
     * 取服务端的夜禁信息
     */
    public static LongTimeAndNightForbid.NightForbid getNightForbid() {
        return getNightForbid(false);
    }

    /**
     * 取服务端的夜禁信息
     */
    public static LongTimeAndNightForbid.NightForbid getNightForbid(boolean usingLocal) {
        LongTimeAndNightForbid longTimeAndNightForbid =
                ModelFactory.getControlModel().getLongTimeAndNightForbid(usingLocal);
        return getNightForbid(longTimeAndNightForbid);
    }

    /**
     * 取服务端的夜禁数据, 没有时使用本地默认夜禁
     *
     * @return ToC 管控类型或无数据时返回 null
     */
    public static LongTimeAndNightForbid.NightForbid getNightForbid(LongTimeAndNightForbid longTimeAndNightForbid) {
        // A null result here makes the looper task skip delay computation.
        if (CommonControlsManager.isToCControlType() || longTimeAndNightForbid == null) {
            return null;
        }

        LongTimeAndNightForbid.NightForbid nightForbid = longTimeAndNightForbid.getCurfew();
        long beginTimeMS = 0, endTimeMS = 0;
        if (nightForbid != null) {
            beginTimeMS = nightForbid.getBeginTime();
            endTimeMS = nightForbid.getEndTime();
        }
        // A begin or end of 0 counts as missing, so a half-filled server curfew still falls back
        // to the default.
        if (null == nightForbid || beginTimeMS == 0 || endTimeMS == 0) {
            MyLog.i("[Lc]::Control", "没有获取到服务端夜禁时间, 使用本地默认 22:30 - 6:00");
            nightForbid = LongTimeAndNightForbid.NightForbid.getDefaultNightForbid();
        }

        return nightForbid;
    }

    /**
     * 通知夜禁类型改变
     */
    public static void notifyControlChanged() {
        // Removing first stops the task being registered twice and restarts it with its zero
        // initial delay, so the new state is applied at once.
        TaskPlugins.removeLooperTask(nightForbidRunnable);
        TaskPlugins.addLooperTask(nightForbidRunnable);
    }

    /**
     * 本地默认夜禁的格式化开始时间
     */
    public static long getDefaultNightForbidStart() {
        return LongTimeAndNightForbid.NightForbid.getDefaultNightForbid().getFormatBeginTime();
    }

    /**
     * 本地默认夜禁的格式化结束时间
     */
    public static long getDefaultNightForbidEnd() {
        return LongTimeAndNightForbid.NightForbid.getDefaultNightForbid().getFormatEndTime();
    }

}
