/*
 * Holds one snapshot of time-based restriction settings: a nightly window (NightForbid), a list of
 * daytime periods (LongTime), a mode with per-app time budgets and a rule (ModeDuration,
 * AppDurations, ModeRule), and per-user limits (UserDuration). The snapshot also carries sync and
 * clock timestamps. Every nested type is a mutable bean with value-based equals and hashCode.
 * NightForbid and LongTime run their stored times through DateUtil and report how many minutes
 * remain before a window starts once that start is within TIP_OFFSET. The static factories build
 * default windows from the start of the current day.
 */
package com.zalnerex.launcher.common.data.entity;

import com.zalnerex.launcher.data.util.DayUtils;
import com.zalnerex.service.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LongTimeAndNightForbid {

    private long lastSyncTime;
    private ModeDuration modeDuration;
    private UserDuration userDuration;
    private NightForbid curfew;
    private List<LongTime> periods;
    /**
     * now stays 0 until set and takes part in equality, while localNow below is stamped from the
     * system clock when the object is constructed.
     */
    private long now;

    /**
     * localNow is left out of equals, hashCode and toString, so two snapshots built at different
     * moments still compare equal when everything else matches.
     */
    private long localNow = System.currentTimeMillis();
    /**
     * Starts at 1 rather than 0, and is part of both equality and hashing.
     */
    private int controlType = 1;
    /**
     * This is a boxed Long, so it is null until set. It is excluded from equals, hashCode and
     * toString.
     */
    private Long statusRefreshTime;

    /**
     * 300000 ms is 5 minutes. Both getForwardMinute methods use it as the look-ahead: a start
     * further away than this yields -1.
     */
    private static final long TIP_OFFSET = 300000;

    public NightForbid getCurfew() {
        return curfew;
    }

    public void setCurfew(NightForbid curfew) {
        this.curfew = curfew;
    }

    public List<LongTime> getPeriods() {
        return periods;
    }

    public void setPeriods(List<LongTime> periods) {
        this.periods = periods;
    }

    public ModeDuration getModeDuration() {
        return modeDuration;
    }

    public void setModeDuration(ModeDuration modeDuration) {
        this.modeDuration = modeDuration;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public UserDuration getUserDuration() {
        return userDuration;
    }

    public void setUserDuration(UserDuration userDuration) {
        this.userDuration = userDuration;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public long getLocalNow() {
        return localNow;
    }

    public void setLocalNow(long localNow) {
        this.localNow = localNow;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public Long getStatusRefreshTime() {
        return statusRefreshTime;
    }

    public void setStatusRefreshTime(Long statusRefreshTime) {
        this.statusRefreshTime = statusRefreshTime;
    }

    /**
     * Cheap primitive fields are checked first, then each nullable member is compared null-safely.
     * periods uses List.equals, so element order matters and each LongTime is compared with its
     * own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LongTimeAndNightForbid forbid = (LongTimeAndNightForbid) o;

        if (lastSyncTime != forbid.lastSyncTime) {
            return false;
        }
        if (now != forbid.now) {
            return false;
        }
        if (controlType != forbid.controlType) {
            return false;
        }
        if (modeDuration != null ? !modeDuration.equals(forbid.modeDuration)
                : forbid.modeDuration != null) {
            return false;
        }
        if (userDuration != null ? !userDuration.equals(forbid.userDuration)
                : forbid.userDuration != null) {
            return false;
        }
        if (curfew != null ? !curfew.equals(forbid.curfew) : forbid.curfew != null) {
            return false;
        }
        return periods != null ? periods.equals(forbid.periods) : forbid.periods == null;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XORing its high and low 32 bits. Only the fields used
        // in equals are hashed, which keeps equal objects on equal hash codes.
        int result = (int) (lastSyncTime ^ (lastSyncTime >>> 32));
        result = 31 * result + (modeDuration != null ? modeDuration.hashCode() : 0);
        result = 31 * result + (userDuration != null ? userDuration.hashCode() : 0);
        result = 31 * result + (curfew != null ? curfew.hashCode() : 0);
        result = 31 * result + (periods != null ? periods.hashCode() : 0);
        result = 31 * result + (int) (now ^ (now >>> 32));
        result = 31 * result + controlType;
        return result;
    }

    @Override
    public String toString() {
        // now, localNow and statusRefreshTime are not printed. UserDuration has no toString
        // override, so it appears in its default Object form.
        return "LongTimeAndNightForbid{" +
                "lastSyncTime=" + lastSyncTime +
                ", modeDuration=" + modeDuration +
                ", userDuration=" + userDuration +
                ", curfew=" + curfew +
                ", periods=" + periods +
                ", controlType=" + controlType +
                '}';
    }

    /*
     * 深夜禁用
     * */
    public static class NightForbid {
        /**
         * Both bounds default to 0 until a setter runs. getDefaultNightForbid fills them through
         * the To8TimeZone setters.
         */
        private long beginTime = 0;
        private long endTime = 0;

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            NightForbid that = (NightForbid) o;

            if (beginTime != that.beginTime) {
                return false;
            }
            return endTime == that.endTime;
        }

        @Override
        public int hashCode() {
            int result = (int) (beginTime ^ (beginTime >>> 32));
            result = 31 * result + (int) (endTime ^ (endTime >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "NightForbid{" +
                    "beginTime=" + beginTime +
                    ", endTime=" + endTime +
                    '}';
        }

        /**
         * Unlike setBeginTime, this stores the value returned by DateUtil.transTimeZoneTo8 rather
         * than the argument itself. Callers must pick one setter style consistently, because the
         * getters below assume nothing about which style was used.
         */
        public void setBeginTimeTo8TimeZone(long beginTime) {
            this.beginTime = DateUtil.transTimeZoneTo8(beginTime);
        }

        public void setEndTimeTo8TimeZone(long endTime) {
            this.endTime = DateUtil.transTimeZoneTo8(endTime);
        }

        /**
         * The stored begin time is recomputed on every call by DateUtil.transTodayMillis with GMT8
         * and flag 0. getFormatEndTime passes flag 1 instead.
         */
        public long getFormatBeginTime() {
            return DateUtil.transTodayMillis(beginTime, DateUtil.GMT8, 0);
        }

        public long getFormatEndTime() {
            return DateUtil.transTodayMillis(endTime, DateUtil.GMT8, 1);
        }

        /**
         * This is an OR of two one-sided tests rather than begin < t < end, so a window crossing
         * midnight, like the default 22:30–06:00, can match on both sides of midnight. The second
         * test holds only when getFormatEndTime is more than 86400000 ms (one day) past
         * currentTime. For example, if the end came back as 06:00 of the next calendar day, then
         * 05:00 today plus a day is 05:00 tomorrow, which is below it, so the result is true. Both
         * bounds are strict, so a time exactly equal to either bound is not in the window.
         */
        public boolean isInCurfew(long currentTime) {
            return currentTime > getFormatBeginTime()
                    || (currentTime + 86400000L) < getFormatEndTime();
        }

        /**
         * Returns -1 while the window is active. Otherwise it returns the whole minutes, rounded
         * up, until the begin time, but only when that begin time is at most TIP_OFFSET ahead.
         */
        public int getForwardMinute(long currentTime) {
            if (isInCurfew(currentTime)) {
                return -1;
            }
            long formatBeginTime = getFormatBeginTime();
            // Both comparisons are strict. A begin exactly 300000 ms away gives -1, so the
            // non-negative results are 1 through 5. Example: begin 150000 ms ahead gives 150000 /
            // 60000 = 2.5, which the ceiling turns into 3.
            if (formatBeginTime > currentTime && (currentTime + TIP_OFFSET) > formatBeginTime) {
                return (int) Math.ceil((formatBeginTime - currentTime) * 1.0f / 60000);
            }
            return -1;
        }

        /**
         * Takes the day start from DayUtils.floorToDayStart of the current clock and adds 81000000
         * ms (22.5 h) for the begin and 21600000 ms (6 h) for the end. Both values come from the
         * same base day, so the stored end is numerically earlier than the begin. The ordering is
         * resolved only by the flag differences in the format getters and by isInCurfew's OR test.
         */
        public static NightForbid getDefaultNightForbid() {
            NightForbid nightForbid = new NightForbid();
            // 22:30 to 06:00
            nightForbid.setBeginTimeTo8TimeZone(DayUtils.floorToDayStart(System.currentTimeMillis()) + 81000000L);
            nightForbid.setEndTimeTo8TimeZone(DayUtils.floorToDayStart(System.currentTimeMillis()) + 21600000L);
            return nightForbid;
        }
    }

    /**
     * Represents one daytime period, tied to a package name along with class, school and status
     * values. Equality compares all six fields.
     */
    public static class LongTime {
        private long beginTime;
        private long endTime;
        private long classId;
        private String packageName;
        private long schoolId;
        private long status;

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(long schoolId) {
            this.schoolId = schoolId;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        /**
         * As in NightForbid, these setters store the DateUtil.transTimeZoneTo8 result.
         * setBeginTime and setEndTime store the raw argument instead.
         */
        public void setBeginTimeTo8TimeZone(long beginTime) {
            this.beginTime = DateUtil.transTimeZoneTo8(beginTime);
        }

        public void setEndTimeTo8TimeZone(long endTime) {
            this.endTime = DateUtil.transTimeZoneTo8(endTime);
        }

        /**
         * The raw getters return the stored fields unchanged. getBeginTime and getEndTime
         * transform them first, so comparisons against currentTime should use the latter, as
         * getForwardMinute does.
         */
        public long getRawBeginTime() {
            return beginTime;
        }

        public long getRawEndTime() {
            return endTime;
        }

        /**
         * The stored value is passed through DateUtil.transTimeZoneTo8 and then the one-argument
         * transTodayMillis on every call. No cached result is kept.
         */
        public long getBeginTime() {
            return DateUtil.transTodayMillis(DateUtil.transTimeZoneTo8(beginTime));
        }

        public long getEndTime() {
            return DateUtil.transTodayMillis(DateUtil.transTimeZoneTo8(endTime));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            LongTime longTime = (LongTime) o;

            if (beginTime != longTime.beginTime) {
                return false;
            }
            if (endTime != longTime.endTime) {
                return false;
            }
            if (classId != longTime.classId) {
                return false;
            }
            if (schoolId != longTime.schoolId) {
                return false;
            }
            if (status != longTime.status) {
                return false;
            }
            return packageName != null ? packageName.equals(
                    longTime.packageName) : longTime.packageName == null;
        }

        @Override
        public int hashCode() {
            int result = (int) (beginTime ^ (beginTime >>> 32));
            result = 31 * result + (int) (endTime ^ (endTime >>> 32));
            result = 31 * result + (int) (classId ^ (classId >>> 32));
            result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
            result = 31 * result + (int) (schoolId ^ (schoolId >>> 32));
            result = 31 * result + (int) (status ^ (status >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "LongTime{" +
                    "beginTime=" + beginTime +
                    ", endTime=" + endTime +
                    ", classId=" + classId +
                    ", packageName='" + packageName + '\'' +
                    ", schoolId=" + schoolId +
                    ", status=" + status +
                    '}';
        }

        /**
         * Returns a new mutable list holding exactly two periods for one fixed package name. Each
         * call rebuilds the list from the current day.
         */
        public static List<LongTime> getDefaultLongTime() {
            List<LongTime> list = new ArrayList<>();
            loadIntoLongTime(list, "com.xh.aartunc");
            return list;
        }

        // 07:50-11:50 and 13:10-17:50
        private static void loadIntoLongTime(List<LongTime> list, String pkg) {
            // Offsets are in milliseconds from the day start: 28200000 = 7 h 50 m, 42600000 = 11 h
            // 50 m, 47400000 = 13 h 10 m and 64200000 = 17 h 50 m. Together they give the two
            // ranges in the comment above. The day start is read once, so both periods share the
            // same base even if the call spans midnight.
            long zeroTimestamp = DayUtils.floorToDayStart(System.currentTimeMillis());
            list.add(createLongTime(pkg, 28200000L
                    + zeroTimestamp, 42600000L + zeroTimestamp));
            list.add(createLongTime(pkg, 47400000L
                    + zeroTimestamp, 64200000L + zeroTimestamp));
        }

        /**
         * Uses the To8TimeZone setters so defaults are stored the same way as data set through
         * them. classId, schoolId and status stay at 0.
         */
        private static LongTime createLongTime(String pkg, long beginTime, long endTime) {
            LongTime longTime = new LongTime();
            longTime.setBeginTimeTo8TimeZone(beginTime);
            longTime.setEndTimeTo8TimeZone(endTime);
            longTime.setPackageName(pkg);
            return longTime;
        }

        /**
         * Unlike NightForbid.getForwardMinute, this checks no active-window state first. It only
         * looks for a start that is still ahead and within TIP_OFFSET.
         */
        public int getForwardMinute(long currentTime) {
            long beginTime = getBeginTime();
            // Example: currentTime 07:47:30 against a 07:50 begin gives 150000 ms ahead, which is
            // under 300000. The result is ceil(2.5) = 3. At 07:50 or later, the first test fails
            // and the method returns -1.
            if (beginTime > currentTime && (currentTime + TIP_OFFSET) > beginTime) {
                return (int) Math.ceil((beginTime - currentTime) * 1.0f / 60000);
            }
            return -1;
        }
    }

    /**
     * Groups a mode's id and name, the per-app budgets in apps, the governing ModeRule, and the
     * mode-wide committedDuration. Every object member may be null, and equals and hashCode handle
     * that.
     */
    public static class ModeDuration {
        private long modeId;
        private String modeName;
        private List<AppDurations> apps;
        private ModeRule rule;
        private int committedDuration;

        public long getModeId() {
            return modeId;
        }

        /**
         * Accepts an int that is widened into the long field, so ids outside the int range cannot
         * be set through this method.
         */
        public void setModeId(int modeId) {
            this.modeId = modeId;
        }

        public String getModeName() {
            return modeName;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        public List<AppDurations> getApps() {
            return apps;
        }

        public void setApps(List<AppDurations> apps) {
            this.apps = apps;
        }

        public ModeRule getRule() {
            return rule;
        }

        public void setRule(ModeRule rule) {
            this.rule = rule;
        }

        public int getCommittedDuration() {
            return committedDuration;
        }

        public void setCommittedDuration(int committedDuration) {
            this.committedDuration = committedDuration;
        }

        /**
         * Compares the two primitives, then name, then apps by List.equals (order-sensitive,
         * element-wise AppDurations.equals), then rule.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ModeDuration that = (ModeDuration) o;

            if (modeId != that.modeId) {
                return false;
            }
            if (committedDuration != that.committedDuration) {
                return false;
            }
            if (modeName != null ? !modeName.equals(that.modeName) : that.modeName != null) {
                return false;
            }
            if (apps != null ? !apps.equals(that.apps) : that.apps != null) {
                return false;
            }
            return rule != null ? rule.equals(that.rule) : that.rule == null;
        }

        @Override
        public int hashCode() {
            // Field order here differs from equals, which is harmless because both use the same
            // set of fields.
            int result = (int) (modeId ^ (modeId >>> 32));
            result = 31 * result + (modeName != null ? modeName.hashCode() : 0);
            result = 31 * result + committedDuration;
            result = 31 * result + (apps != null ? apps.hashCode() : 0);
            result = 31 * result + (rule != null ? rule.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ModeDuration{" +
                    "modeId=" + modeId +
                    ", modeName='" + modeName + '\'' +
                    ", committedDuration=" + committedDuration +
                    ", apps=" + apps +
                    ", rule=" + rule +
                    '}';
        }
    }

    /**
     * Fields are public and also exposed through getters and setters, so writes can bypass the
     * setters. The defaults are beginTime 6*60 = 360, endTime 22*60 = 1320 and maxDuration
     * 24*60*60 = 86400. All other fields start at 0.
     */
    public static class UserDuration {
        public int beginTime = 6 * 60;
        public int endTime = 22 * 60;
        public long maxDuration = 24 * 60 * 60;
        public long duration;
        public long forceDisableStart;
        public long forceDisableUntil;
        public int countDownSeconds;

        public int getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(int beginTime) {
            this.beginTime = beginTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public long getForceDisableStart() {
            return forceDisableStart;
        }

        public void setForceDisableStart(long forceDisableStart) {
            this.forceDisableStart = forceDisableStart;
        }

        public long getForceDisableUntil() {
            return forceDisableUntil;
        }

        public void setForceDisableUntil(long forceDisableUntil) {
            this.forceDisableUntil = forceDisableUntil;
        }

        public int getCountDownSeconds() {
            return countDownSeconds;
        }

        public void setCountDownSeconds(int countDownSeconds) {
            this.countDownSeconds = countDownSeconds;
        }

        public long getMaxDuration() {
            return maxDuration;
        }

        public void setMaxDuration(long maxDuration) {
            this.maxDuration = maxDuration;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * All seven fields are primitives compared with !=, so no null handling is needed. A
         * single differing field makes the objects unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            UserDuration that = (UserDuration) o;

            if (beginTime != that.beginTime) {
                return false;
            }
            if (endTime != that.endTime) {
                return false;
            }
            if (maxDuration != that.maxDuration) {
                return false;
            }
            if (duration != that.duration) {
                return false;
            }
            if (forceDisableStart != that.forceDisableStart) {
                return false;
            }
            if (forceDisableUntil != that.forceDisableUntil) {
                return false;
            }
            return countDownSeconds == that.countDownSeconds;
        }

        @Override
        public int hashCode() {
            // Begins with the int beginTime directly and folds each long field with the XOR of its
            // halves, in the same order as equals.
            int result = beginTime;
            result = 31 * result + endTime;
            result = 31 * result + (int) (maxDuration ^ (maxDuration >>> 32));
            result = 31 * result + (int) (duration ^ (duration >>> 32));
            result = 31 * result + (int) (forceDisableStart ^ (forceDisableStart >>> 32));
            result = 31 * result + (int) (forceDisableUntil ^ (forceDisableUntil >>> 32));
            result = 31 * result + countDownSeconds;
            return result;
        }
    }

    /**
     * duration defaults to 24*60*60 = 86400, and ruleType defaults to 0, which makes isTrusteeship
     * false until it is set.
     */
    public static class ModeRule {
        private int duration = 24 * 60 * 60;
        private long expireDate;
        private int ruleType;
        /**
         * A boxed Long defaulting to -1, but the setter accepts null. equals and hashCode treat
         * null and -1 as different values.
         */
        private Long evaluateUntil = (long) -1;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public int getRuleType() {
            return ruleType;
        }

        public void setRuleType(int ruleType) {
            this.ruleType = ruleType;
        }

        public Long getEvaluateUntil() {
            return evaluateUntil;
        }

        public void setEvaluateUntil(Long evaluateUntil) {
            this.evaluateUntil = evaluateUntil;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ModeRule modeRule = (ModeRule) o;

            if (duration != modeRule.duration) {
                return false;
            }
            if (expireDate != modeRule.expireDate) {
                return false;
            }
            if (ruleType != modeRule.ruleType) {
                return false;
            }
            // Null-safe comparison of the boxed field. Two nulls are equal, and null never equals
            // -1.
            return evaluateUntil != null ? evaluateUntil.equals(
                    modeRule.evaluateUntil) : modeRule.evaluateUntil == null;
        }

        @Override
        public int hashCode() {
            int result = duration;
            result = 31 * result + (int) (expireDate ^ (expireDate >>> 32));
            result = 31 * result + ruleType;
            result = 31 * result + (evaluateUntil != null ? evaluateUntil.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ModeRule{" +
                    "duration=" + duration +
                    ", expireDate=" + expireDate +
                    ", ruleType=" + ruleType +
                    ", evaluateUntil=" + evaluateUntil +
                    '}';
        }

        /**
         * True only for ruleType 1. Every other value, including the default 0, returns false.
         */
        public boolean isTrusteeship() {
            return ruleType == 1;
        }
    }

    /**
     * Holds one app's time budget inside a ModeDuration. The fields are public, with maxDuration
     * defaulting to 24*60*60 = 86400.
     */
    public static class AppDurations {
        public int committedDuration;
        public long forceDisableUntil;
        public int maxDuration = 24 * 60 * 60;
        public String packageName;

        public int getCommittedDuration() {
            return committedDuration;
        }

        public void setCommittedDuration(int committedDuration) {
            this.committedDuration = committedDuration;
        }

        public long getForceDisableUntil() {
            return forceDisableUntil;
        }

        public void setForceDisableUntil(long forceDisableUntil) {
            this.forceDisableUntil = forceDisableUntil;
        }

        public int getMaxDuration() {
            return maxDuration;
        }

        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        /**
         * This is plain int subtraction with no clamping, so it goes negative once
         * committedDuration exceeds maxDuration. Example: the default 86400 minus 3600 committed
         * gives 82800, while 90000 committed gives -3600.
         */
        public int remainingTime() {
            return maxDuration - committedDuration;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            AppDurations that = (AppDurations) o;

            if (committedDuration != that.committedDuration) {
                return false;
            }
            if (forceDisableUntil != that.forceDisableUntil) {
                return false;
            }
            if (maxDuration != that.maxDuration) {
                return false;
            }
            // Numbers are compared before packageName, which may be null on either side.
            return packageName != null ? packageName.equals(
                    that.packageName) : that.packageName == null;
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, folding the single long field by
            // XORing its 32-bit halves.
            int result = committedDuration;
            result = 31 * result + (int) (forceDisableUntil ^ (forceDisableUntil >>> 32));
            result = 31 * result + maxDuration;
            result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "AppDurations{" +
                    "committedDuration=" + committedDuration +
                    ", forceDisableUntil=" + forceDisableUntil +
                    ", maxDuration=" + maxDuration +
                    ", packageName='" + packageName + '\'' +
                    '}';
        }
    }
}
