/*
 * Holds one package's schedule of when a rule applies, as weekdays, specific yyyyMMdd dates, a
 * date range and a list of time periods, plus status and deleted flags. obtain builds a config
 * covering all seven weekdays, and merge folds another config for the same package into this one,
 * handing the periods to TimePeriod.merge. isEnable checks the flags and whether any schedule is
 * set, while isToday tests the current local date against the range, the dates and the weekday.
 * TimePeriod.merge flattens overlapping periods into pieces that do not overlap, and
 * TimePeriod.split picks reproducible random sub-slots inside a period for a given day.
 */
package com.zalnerex.launcher.common.data.entity;

import android.text.TextUtils;

import com.zaze.utils.ZStringUtil;
import com.zaze.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Stack;
import java.util.TimeZone;

public class FirewallConfig {
    private Long id;
    private String firewallId;
    private String packageName;     // 应用对应的包名
    private List<Integer> daysOfWeek;   // 适用周几。1.代表周日，2.代表周一，3.代表周二。以此类推
    private List<Integer> chooseDays;   // 适用日期。20年4月28日，20200428。
    private int rangeStart; // 适用日期范围开始。20年4月28日，20200428。
    private int rangeEnd;   // 适用日期范围结束。同上。
    /**
     * Periods use the start and end form of TimePeriod; merge may set this to null when neither
     * side has any.
     */
    private List<TimePeriod> periods;
    private int status;         // 状态，0可用，1禁用
    private int deleted;        // 是否删除，0未删除，1已删除

    public FirewallConfig(Long id, String firewallId, String packageName, List<Integer> daysOfWeek, List<Integer> chooseDays, int rangeStart, int rangeEnd, int status, int deleted, List<TimePeriod> periods) {
        this.id = id;
        this.firewallId = firewallId;

        this.packageName = packageName;
        this.daysOfWeek = daysOfWeek;
        this.chooseDays = chooseDays;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;

        this.status = status;
        this.deleted = deleted;
        this.periods = periods;
    }

    public FirewallConfig() {
    }

    public String getFirewallId() {
        return firewallId;
    }

    public void setFirewallId(String firewallId) {
        this.firewallId = firewallId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(List<Integer> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public List<Integer> getChooseDays() {
        return chooseDays;
    }

    public void setChooseDays(List<Integer> chooseDays) {
        this.chooseDays = chooseDays;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public List<TimePeriod> getPeriods() {
        return periods;
    }

    public void setPeriods(List<TimePeriod> periods) {
        this.periods = periods;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    /**
     * daysOfWeek here is a fixed-size list from Arrays.asList, so adding or removing days throws
     * UnsupportedOperationException until merge replaces it with an ArrayList; status and deleted
     * stay 0, so the config is enabled.
     */
    public static FirewallConfig obtain(String pkg) {
        FirewallConfig config = new FirewallConfig();
        config.packageName = pkg;
        config.daysOfWeek = Arrays.asList(
                1,2,3,4,5,6,7
        );
        return config;
    }

    /**
     * Only a config with the same package name is merged in. The day lists become unions and the
     * range widens. An unset rangeStart of 0 does not pull rangeStart down to 0.
     */
    public void merge(FirewallConfig preConfig) {
        // TextUtils.equals treats two null names as equal, so two configs without a package still
        // merge.
        if (preConfig == null || !TextUtils.equals(preConfig.packageName, packageName)) {
            return;
        }
        {
            Set<Integer> daysOfWeek = new HashSet<>();
            if (this.daysOfWeek != null) {
                daysOfWeek.addAll(this.daysOfWeek);
            }
            if (preConfig.daysOfWeek != null) {
                daysOfWeek.addAll(preConfig.daysOfWeek);
            }
            // 只保留7天
            daysOfWeek.retainAll(Arrays.asList(
                    1,2,3,4,5,6,7
            ));
            // If the union holds no weekday from 1 to 7, the existing list is left as it was,
            // which may still be null.
            if (daysOfWeek.size() > 0) {
                this.daysOfWeek = new ArrayList<>(daysOfWeek);
            }
        }

        {
            Set<Integer> chooseDays = new HashSet<>();
            if (this.chooseDays != null) {
                chooseDays.addAll(this.chooseDays);
            }
            if (preConfig.chooseDays != null) {
                chooseDays.addAll(preConfig.chooseDays);
            }
            if (!chooseDays.isEmpty()) {
                this.chooseDays = new ArrayList<>(chooseDays);
            }
        }
        // A non-positive rangeStart counts as unset: this 0 and pre 20200428 gives 20200428, while
        // this 20200501 and pre 20200428 gives the earlier 20200428.
        this.rangeStart = this.rangeStart <= 0 ? preConfig.rangeStart
                : preConfig.rangeStart <= 0 ? this.rangeStart : Math.min(this.rangeStart, preConfig.rangeStart);
        // The end simply takes the larger value, so an unset 0 never wins over a set end.
        this.rangeEnd = Math.max(this.rangeEnd, preConfig.rangeEnd);

        // Period merging can mutate and reuse TimePeriod objects from either list, see
        // TimePeriod.merge.
        periods = TimePeriod.merge(periods, preConfig.periods);
    }

    /**
     * 是否是全周
     * @return true，是全周
     */
    public boolean isWholeWeek() {
        // Only the size is checked, so any seven entries count as a whole week.
        return daysOfWeek != null && daysOfWeek.size() == 7;
    }

    /**
     * 当前配置是否能用
     * @return true 可用
     */
    public boolean isEnable() {
        // A disabled or deleted config is never enabled. Only the daysOfWeek check looks at
        // packageName.
        if (status != 0 || deleted != 0) {
            return false;
        }
        if (!TextUtils.isEmpty(packageName)
                && daysOfWeek != null && daysOfWeek.size() > 0) {
            return true;
        }
        if (chooseDays != null && chooseDays.size() > 0) {
            return true;
        }
        // With no days set, a range counts only when both ends are positive and differ, so
        // rangeStart equal to rangeEnd is not enabled here even though isToday would match that
        // single day.
        return rangeStart > 0 && rangeEnd > 0 && rangeStart != rangeEnd;
    }

    /**
     * 当前配置之内
     * @return true 是
     */
    public boolean isToday() {
        long currentTimeMillis = System.currentTimeMillis();
        // The local date becomes an integer such as 20200428, so numeric order matches date order
        // against rangeStart, rangeEnd and chooseDays.
        int day = ZStringUtil.parseInt(DateUtil.timeMillisToString(currentTimeMillis, "yyyyMMdd", TimeZone.getDefault()));
        // An unset range of 0 to 0 never matches, since any real date is above 0.
        if (day >= rangeStart && day <= rangeEnd) {
            return true;
        }

        if (chooseDays != null && chooseDays.contains(day)) {
            return true;
        }

        // The weekday is checked last, using the number DateUtil reports for the same moment.
        int week = DateUtil.getWeek(currentTimeMillis).getNumber();
        return daysOfWeek != null && daysOfWeek.contains(week);
    }

    /**
     * 时间
     */
    public static class TimePeriod {
        /*** 起始点；格式yyyyMMddHHmm */
        private long start;
        /*** 结束点；格式yyyyMMddHHmm */
        private long end;
        /*** 周期内次数 */
        private int times;
        /*** 次数允许时间(min) */
        private long duration;

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * Copies all four fields so the pieces cut in merge can be changed without touching the
         * period they came from.
         */
        public TimePeriod fork() {
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.start = start;
            timePeriod.end = end;
            timePeriod.times = times;
            timePeriod.duration = duration;
            return timePeriod;
        }

        /**
         * 合并时间配置两个list
         * @param periods1 list1
         * @param periods2 list2
         * @return list
         */
        public static List<TimePeriod> merge(List<TimePeriod> periods1, List<TimePeriod> periods2) {
            // Both lists go onto one stack that sort orders by descending start, so pop yields the
            // earliest remaining period.
            Stack<TimePeriod> periods = new Stack<>();
            if (periods1 != null && !periods1.isEmpty()) {
                periods.addAll(periods1);
            }
            if (periods2 != null && !periods2.isEmpty()) {
                periods.addAll(periods2);
            }
            // Returns null rather than an empty list when neither input has periods.
            if (periods.isEmpty()) {
                return null;
            }
            sort(periods);
            Stack<TimePeriod> result = new Stack<>();
            // Each call consumes one pending period and may push a leftover right part back onto
            // the pending stack.
            while (!periods.isEmpty()) {
                merge(result, periods);
            }
            // Example: [0,10] times 1 and [5,15] times 2 come out as [0,5] times 1, [5,10] times 2
            // and [10,15] times 2.
            return new ArrayList<>(result);
        }

        /**
         * result is kept as ordered, non-overlapping pieces with the latest on top; pending
         * objects are pushed as they are, so the returned list can share instances with the
         * inputs.
         */
        private static void merge(Stack<TimePeriod> result, Stack<TimePeriod> periods) {
            TimePeriod pending = periods.pop();
            // Empty or reversed periods are dropped without a trace.
            if (pending.start >= pending.end) {
                return;
            }
            if (result.isEmpty()) {
                result.push(pending);
                return;
            }
            TimePeriod top = result.peek();
            // A period starting at or after the top's end does not overlap it and is kept whole.
            if (top.end <= pending.start) {
                result.push(pending);
                return;
            } else {
                // 出栈
                result.pop();
            }

            // 切分
            if (top.start == pending.start && top.end == pending.end) {
                // 完全重合
                top.times = Math.max(top.times, pending.times);
                // Identical bounds keep the larger times and duration on the top instance itself,
                // which may be an object from a caller's list.
                top.duration = Math.max(top.duration, pending.duration);
                result.push(top);
                return;
            }
            // The part of top before pending.start keeps top's values and is pushed only if it is
            // not empty.
            TimePeriod tpLeft = top.fork();
            tpLeft.end = pending.start;
            if (tpLeft.end > tpLeft.start) {
                // left
                result.push(tpLeft);
            }
            // middle
            TimePeriod tpMiddle = pending.fork();

            TimePeriod tpRight = null;
            // Three cases for the overlap's end: top reaches past pending, both end together, or
            // pending reaches past top, where middle is cut at top.end and pending's remainder
            // becomes the right part.
            if (top.end > pending.end) {
                tpRight = top.fork();
                tpRight.start = pending.end;
            } else if (top.end == pending.end) {
                tpRight = null;
            } else {
                tpMiddle.end = top.end;
                tpRight = pending.fork();
                tpRight.start = top.end;
            }

            // The overlapping middle takes the larger times and duration of the two.
            tpMiddle.times = Math.max(top.times, pending.times);
            tpMiddle.duration = Math.max(top.duration, pending.duration);
            result.push(tpMiddle);
            // right
            if (tpRight != null) {
                // 如果 right 后面没有了，直接入栈；否则入padding栈，重新排序
                if (periods.isEmpty()) {
                    // With nothing left pending, right cannot overlap anything else and goes
                    // straight to result.
                    result.push(tpRight);
                } else {
                    // Right goes back as pending so later periods overlapping it are split against
                    // it too; the stack is re-sorted only when right starts after the next pending
                    // one, keeping pop in start order.
                    TimePeriod nextPending = periods.peek();
                    // 存入 right
                    periods.push(tpRight);
                    if (tpRight.start > nextPending.start) {
                        sort(periods);
                    }
                }
            }
        }

        public static void sort(List<TimePeriod> timePeriods) {
            if (timePeriods != null && timePeriods.size() > 1) {
                Collections.sort(timePeriods, new Comparator<TimePeriod>() {
                    @Override
                    public int compare(TimePeriod o1, TimePeriod o2) {
                        // Larger starts sort first, so the smallest start ends up last, which is
                        // the top of a Stack.
                        return (int)(o2.start - o1.start);
                    }
                });
            }
        }

        /**
         * For a given day, replaces each period whose total allowance is shorter than the period
         * with times pieces of duration length, at slots chosen by a Random seeded from day and
         * start, so the same day and period give the same pieces.
         */
        public static List<TimePeriod> split(long day, List<TimePeriod> timePeriods) {
            // Null or empty input is returned as it is, not as a new list.
            if (timePeriods == null || timePeriods.size() <= 0) {
                return timePeriods;
            }
            List<TimePeriod> result = new ArrayList<>();
            for (TimePeriod timePeriod : timePeriods) {
                // Periods without positive times, duration and ordered positive bounds are
                // dropped.
                if (timePeriod.times <= 0 || timePeriod.duration <= 0 || timePeriod.start <= 0 || timePeriod.end <= 0 || timePeriod.start >= timePeriod.end) {
                    continue;
                }
                long span = timePeriod.end - timePeriod.start;
                if (timePeriod.times * timePeriod.duration >= span) {
                    // 次数 * 允许时间 大于 原本区域时间，不需要拆分。
                    result.add(timePeriod);
                    continue;
                }
                // Because times * duration is below span here, slots is at least times, so the
                // loop below can draw times distinct indices and ends.
                int slots = (int) (span / timePeriod.duration);
                Random random = new Random(100000000L*day + timePeriod.start);
                Set<Integer> set = new HashSet<>();
                while (set.size() < timePeriod.times) {
                    set.add(random.nextInt(slots));
                }
                // Example: start 1000, end 1060, times 2, duration 10 gives span 60 and slots 6;
                // if indices 1 and 4 are drawn the pieces are 1010 to 1020 and 1040 to 1050, added
                // in HashSet order, not sorted.
                for (int s : set) {
                    TimePeriod t = new TimePeriod();
                    t.start = timePeriod.start + s * timePeriod.duration;
                    t.end = t.start + timePeriod.duration;
                    if (t.end > timePeriod.end) {
                        t.end = timePeriod.end;
                    }
                    if (t.end > t.start) {
                        // Each piece stands for a single use lasting its own length.
                        t.times = 1;
                        t.duration = t.end - t.start;
                        result.add(t);
                    }
                }
            }
            return result;
        }
    }
}
