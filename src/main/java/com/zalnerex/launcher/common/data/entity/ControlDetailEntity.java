package com.zalnerex.launcher.common.data.entity;

import java.util.List;

/**
 * 功能：一个学生的管控详情（/api/v1/forbidden/{studentId}/fullDetail）：生效与全部的夜禁、课时，以及被管控的应用。
 * 时间为时间戳，按当天的时分比较。
 */
public class ControlDetailEntity {
    private AffectCurfewBean affectCurfew;
    private List<FullCurfewsBean> fullCurfews;
    private List<AppsBean> apps;
    private List<AffectPeriodsBean> affectPeriods;
    private List<FullPeriodsBean> fullPeriods;

    public AffectCurfewBean getAffectCurfew() {
        return affectCurfew;
    }

    public void setAffectCurfew(AffectCurfewBean affectCurfew) {
        this.affectCurfew = affectCurfew;
    }

    public List<FullCurfewsBean> getFullCurfews() {
        return fullCurfews;
    }

    public void setFullCurfews(List<FullCurfewsBean> fullCurfews) {
        this.fullCurfews = fullCurfews;
    }

    public List<AppsBean> getApps() {
        return apps;
    }

    public void setApps(List<AppsBean> apps) {
        this.apps = apps;
    }

    public List<AffectPeriodsBean> getAffectPeriods() {
        return affectPeriods;
    }

    public void setAffectPeriods(List<AffectPeriodsBean> affectPeriods) {
        this.affectPeriods = affectPeriods;
    }

    public List<FullPeriodsBean> getFullPeriods() {
        return fullPeriods;
    }

    public void setFullPeriods(List<FullPeriodsBean> fullPeriods) {
        this.fullPeriods = fullPeriods;
    }

    /**
     * 对学生生效的夜禁时段。
     */
    public static class AffectCurfewBean {
        private long beginTime;
        private long endTime;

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
    }

    /**
     * 学生所在各班级设置的夜禁时段。
     */
    public static class FullCurfewsBean {
        private String className;
        private long beginTime;
        private long endTime;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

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
    }

    /**
     * 被管控的应用；forceAll 为全部时间段管控。
     */
    public static class AppsBean {
        private String packageName;
        private String appName;
        private boolean forceAll;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public boolean isForceAll() {
            return forceAll;
        }

        public void setForceAll(boolean forceAll) {
            this.forceAll = forceAll;
        }
    }

    /**
     * 对学生生效的应用课时。
     */
    public static class AffectPeriodsBean {
        private String packageName;
        private long beginTime;
        private long endTime;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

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
    }

    /**
     * 学生所在各班级设置的应用课时；status 1 为开启。
     */
    public static class FullPeriodsBean {
        private String className;
        private String packageName;
        private long beginTime;
        private long endTime;
        private int status;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
