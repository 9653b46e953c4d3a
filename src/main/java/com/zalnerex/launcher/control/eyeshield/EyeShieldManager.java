/*
 * Counts how long the device has been in use and shows an eye-rest dialog when that count passes a
 * configured interval. increaseElapsedTime adds 1000 ms per call unless counting is paused or a
 * control mode has asked timing to stop. A looper task added by checkEyeShield posts
 * executeCheckEyeShield to the UI thread; that method sets nextExecuteTime, which
 * calculateNextDelay turns into the wait before the next run. The intervals and keep time are
 * static caches that load lazily from ControlRepository and are replaced by updateEyeShieldTime;
 * the FAST_DEBUG permission overrides them all with one minute. Showing the dialog resets the
 * count and pauses it until the dialog's callback resumes it.
 */
package com.zalnerex.launcher.control.eyeshield;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.control.data.ControlRepository;
import com.zalnerex.launcher.control.widget.EyeShieldConfig;
import com.zalnerex.launcher.control.widget.EyeShieldDialog;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zalnerex.launcher.data.util.plugins.LooperTask;
import com.zalnerex.launcher.data.util.plugins.TaskPlugins;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;
import com.zaze.utils.ZStringUtil;

import java.util.concurrent.ConcurrentHashMap;

public class EyeShieldManager {

    /**
     * Milliseconds of use counted since the last reset.
     */
    private static long elapsedTime;

    /**
     * Wall-clock target in milliseconds for the next check; calculateNextDelay subtracts the
     * current time from it.
     */
    private static long nextExecuteTime;

    private static long keepTime;

    private static EyeShieldDialog eyeShield;
    /**
     * A cached value of 0 means not loaded yet, so the getters fetch it from the repository.
     */
    private static long firstTime;
    private static long secondTime;
    /**
     * True while the dialog is shown or the screen is off.
     */
    private static boolean paused;
    /**
     * String 表示控制模式的key，Boolean 表示该模式是否需要停止计时
     * */
    private static final ConcurrentHashMap<String, Boolean> configMap = new ConcurrentHashMap<>(5);

    /**
     * The combined stop state across all modes, written last in setEyeShieldStop and read by
     * increaseElapsedTime.
     */
    private static volatile boolean needStopTiming = false;

    private static boolean isPaused() {
        return paused;
    }

    private static void setPaused(boolean paused) {
        EyeShieldManager.paused = paused;
    }

    /**
     * 设置护眼模式停止
     * @param mode 控制模式类型
     * @param stop 是否需要停止计时
     * */
    public static void setEyeShieldStop(String mode, boolean stop) {
        configMap.put(mode, stop);
        // The local variable shadows the field on purpose; the field is only updated at the end.
        boolean needStopTiming = true;
        if (!stop) { // 只要有一个控制需要停止，那么就真的要停止
            // A false only lifts the stop when no other mode still holds true. For example, if
            // mode A is true and mode B is set to false, containsValue(true) is still true, so
            // timing stays stopped.
            needStopTiming = configMap.containsValue(true);
        }
        if (needStopTiming) {
            stopTiming();
        }
        MyLog.d("[Lc]::Control", "Mode: " + mode + " needStopTiming: " + needStopTiming);
        EyeShieldManager.needStopTiming = needStopTiming;
    }

    private static void stopTiming() {
        clearElapsedTime();
        // The count is cleared at once on the calling thread, but the dialog is hidden on the UI
        // thread.
        ThreadPlugins.runInUIThread(() -> {
            if (eyeShield != null) {
                eyeShield.hide();
            }
        }, 0);
    }

    public static void increaseElapsedTime() {
        // While paused or stopped, ticks are dropped but the count is not reset.
        if (isPaused() || needStopTiming) {
            return;
        }
        elapsedTime += 1000L;
    }

    public static long getElapsedTime() {
        return elapsedTime;
    }

    public static void clearElapsedTime() {
        EyeShieldManager.elapsedTime = 0;
    }

    private static final long DEBUG_TIME = 60 * 1000L;

    private static final LooperTask mEyeCareRunnable = new LooperTask() {
        @Override
        public void run() {
            ThreadPlugins.runInUIThread(() -> executeCheckEyeShield(), 0);
        }

        @Override
        protected long calculateNextDelay() {
            return nextExecuteTime - System.currentTimeMillis();
        }
    };

    public static void checkEyeShield() {
        if (SessionData.getSysAuthority().isEyeShieldEnable()) {
            TaskPlugins.addLooperTask(mEyeCareRunnable);
        }
    }

    private static void executeCheckEyeShield() {
        if (!SessionData.getSysAuthority().isEyeShieldEnable()) {
            MyLog.d("[Lc]::Control", "护眼模式不可用");
            // 5分钟后再检查一次
            nextExecuteTime = System.currentTimeMillis() + 5 * 60 * 1000L;
            return;
        }
        if (eyeShield == null) {
            eyeShield = EyeShieldDialog.getInstance(BaseApplication.Companion.getInstance());
        }
        // If the count is past the interval and the top app is not whitelisted, the dialog is
        // shown. If the count is below the interval, the next check is set to the remaining time
        // plus 1 s: an interval of 2,400,000 with 2,000,000 counted gives 401,000 ms. In any other
        // case, such as a whitelisted top app, nextExecuteTime is left as it was.
        if (getElapsedTime() > getEyeShieldInterval(eyeShield.getStep()) && eyeShieldFilter()) {
            showEyeCare();
        } else if (getElapsedTime() < getEyeShieldInterval(eyeShield.getStep())) {
            nextExecuteTime = System.currentTimeMillis() + (getEyeShieldInterval(eyeShield.getStep()) - getElapsedTime()
                    + 1000L);
        }
    }

    private static void showEyeCare() {
        if (eyeShield == null) {
            return;
        }
        eyeShield.setCallback(new EyeShieldDialog.Callback() {
            @Override
            public void agree() {
                setPaused(false);
            }

            @Override
            public void disagree() {
                setPaused(false);
            }
        }).setKeepTime(getEyeShieldKeepTime()).show();
        // The count is reset and paused after show, so no time accrues while the dialog is up.
        clearElapsedTime();
        setPaused(true);
    }

    public static long getEyeShieldInterval(int step) {
        // 权限是开发模式
        if (Permission.checkPermission(Permission.FAST_DEBUG)) {
            return DEBUG_TIME;
        }
        // Step 1 uses firstTime and any other step uses secondTime; if the repository returns 0,
        // it is asked again on every call.
        if (step == 1) {
            if (firstTime == 0) {
                firstTime = new ControlRepository().getEyeShieldFirstTime();
            }
            return firstTime;
        } else {
            if (secondTime == 0) {
                secondTime = new ControlRepository().getEyeShieldSecondTime();
            }
            return secondTime;
        }
    }

    public static long getEyeShieldKeepTime() {
        // 权限是开发模式
        if (Permission.checkPermission(Permission.FAST_DEBUG)) {
            return DEBUG_TIME;
        }
        if (keepTime == 0) {
            keepTime = new ControlRepository().getEyeShieldKeepTime();
        }
        return keepTime;
    }

    public static void updateEyeShieldTime(long first, long second, long keep) {
        if (first == 0) {
            // A 0 interval is treated as off and replaced by 365 days, which is 31,536,000,000 ms.
            first = 365 * 24 * 60 * 60 * 1000L;
        }
        if (second == 0) {
            second = 365 * 24 * 60 * 60 * 1000L;
        }
        if (keep > 60 * 60 * 1000L) {
            // A keep time over one hour falls back to one minute; for example, 7,200,000 becomes
            // 60,000.
            keep = 60 * 1000L;
        }

        // The new values are compared before the fields are overwritten, and a change to the keep
        // time alone does not restart counting. A nextExecuteTime of 0 makes the next computed
        // delay negative.
        if (firstTime != first || secondTime != second) {
            MyLog.i("[Lc]::Control", "护眼时间发生变化，重新开始护眼计时！>>> "
                    + "[firstTime = " + first
                    + ", secondTime = " + second
                    + ", keepTime = " + keep + "]");
            stopTiming();
            nextExecuteTime = 0;
        }

        EyeShieldManager.firstTime = first;
        EyeShieldManager.secondTime = second;
        EyeShieldManager.keepTime = keep;

        // The values are also stored in EyeShieldConfig alongside the in-memory caches.
        EyeShieldConfig mConfig = EyeShieldConfig.getInstance();
        mConfig.setEyeShieldFirstTime(first);
        mConfig.setEyeShieldSecondTime(second);
        mConfig.setEyeShieldKeepTime(keep);

        checkEyeShield();
    }

    public static boolean eyeShieldFilter() {
        final ControlRepository mRepository = new ControlRepository();
        final String top = ZStringUtil.parseString(ApplicationManager.getTopAppPkg());
        // Returns false when the foreground package is in the repository's whitelist, which
        // suppresses the dialog.
        return !mRepository.getEyeShieldWhite().contains(top);
    }

    public static void screenOff() {
        // Screen off pauses and resets the count, and userPresent only unpauses, so counting
        // restarts from zero.
        setPaused(true);
        stopTiming();
    }

    public static void userPresent() {
        setPaused(false);
    }
}
