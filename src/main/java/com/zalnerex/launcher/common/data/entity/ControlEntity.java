package com.zalnerex.launcher.common.data.entity;

import java.util.List;

/**
 * 功能：班级的管控设置（/api/v1/forbidden 的详情）：夜禁、长期管控开关、被管控的应用、权限和最近修改。
 */
public class ControlEntity {
    private CurfewBean curfew;
    private ForbiddenSwitch forbiddenSwitch;
    private List<ControlAppBean> applications;
    private AuthBean auth;
    private LastModifyBean lastModify;

    public CurfewBean getCurfew() {
        return curfew;
    }

    public void setCurfew(CurfewBean curfew) {
        this.curfew = curfew;
    }

    public ForbiddenSwitch getForbiddenSwitch() {
        return forbiddenSwitch;
    }

    public void setForbiddenSwitch(ForbiddenSwitch forbiddenSwitch) {
        this.forbiddenSwitch = forbiddenSwitch;
    }

    public List<ControlAppBean> getApplications() {
        return applications;
    }

    public void setApplications(List<ControlAppBean> applications) {
        this.applications = applications;
    }

    public AuthBean getAuth() {
        return auth;
    }

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    public LastModifyBean getLastModify() {
        return lastModify;
    }

    public void setLastModify(LastModifyBean lastModify) {
        this.lastModify = lastModify;
    }

    /**
     * 夜禁时段，时间为东八区时间戳。
     */
    public static class CurfewBean {
        private long beginTime;
        private long endTime;
        private long version;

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

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        /**
         * A null source leaves this bean unchanged.
         */
        public void copy(CurfewBean bean) {
            if (bean == null) {
                return;
            }
            this.beginTime = bean.beginTime;
            this.endTime = bean.endTime;
            this.version = bean.version;
        }

        public static CurfewBean obtain(CurfewBean bean) {
            CurfewBean curfewBean = new CurfewBean();
            curfewBean.copy(bean);
            return curfewBean;
        }
    }

    /**
     * 管控开关：switchType 1 为长期（课时）管控；status 1 为开启，2 为关闭。
     */
    public static class ForbiddenSwitch {
        private int switchType;
        private int status;
        private long version;

        public int getSwitchType() {
            return switchType;
        }

        public void setSwitchType(int switchType) {
            this.switchType = switchType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public boolean isPeriod() {
            return switchType == 1;
        }

        public boolean isOpen() {
            return status == 1;
        }

        /**
         * A null source leaves this switch unchanged.
         */
        public void copy(ForbiddenSwitch forbiddenSwitch) {
            if (forbiddenSwitch == null) {
                return;
            }
            this.switchType = forbiddenSwitch.switchType;
            this.status = forbiddenSwitch.status;
            this.version = forbiddenSwitch.version;
        }

        public static ForbiddenSwitch obtain(ForbiddenSwitch forbiddenSwitch) {
            ForbiddenSwitch result = new ForbiddenSwitch();
            result.copy(forbiddenSwitch);
            return result;
        }
    }

    /**
     * 被管控的应用；forbiddenType 1 为按课时管控。
     */
    public static class ControlAppBean {
        private String appName;
        private String packageName;
        private String iconUrl;
        private int forbiddenType;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getForbiddenType() {
            return forbiddenType;
        }

        public void setForbiddenType(int forbiddenType) {
            this.forbiddenType = forbiddenType;
        }

        public boolean isPeriod() {
            return forbiddenType == 1;
        }
    }

    /**
     * 当前老师对班级管控的权限：可编辑课时与夜禁、可开关管控。
     */
    public static class AuthBean {
        private boolean editable;
        private boolean switchable;

        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public boolean isSwitchable() {
            return switchable;
        }

        public void setSwitchable(boolean switchable) {
            this.switchable = switchable;
        }
    }

    /**
     * 最近一次修改：时间与修改人。
     */
    public static class LastModifyBean {
        private long modifyTime;
        private String modifyFrom;

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyFrom() {
            return modifyFrom;
        }

        public void setModifyFrom(String modifyFrom) {
            this.modifyFrom = modifyFrom;
        }
    }

    /**
     * 一个应用的一节课时；status 1 为开启，2 为关闭。
     */
    public static class PeriodsBean {
        private long id;
        private long version;
        private long beginTime;
        private long endTime;
        private int status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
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

        public boolean isOpen() {
            return status == 1;
        }

        public static PeriodsBean obtain(PeriodsBean bean) {
            PeriodsBean result = new PeriodsBean();
            result.id = bean.id;
            result.version = bean.version;
            result.beginTime = bean.beginTime;
            result.endTime = bean.endTime;
            result.status = bean.status;
            return result;
        }
    }
}
