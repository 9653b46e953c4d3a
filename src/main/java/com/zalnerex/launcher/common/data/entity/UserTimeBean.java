/*
 * Models one user's app usage time as a tree: the bean holds a list of per-date entries, and each
 * entry holds a total in minutes and a list of per-app entries. The per-app entry implements IData
 * and maps its fields onto the getters an IData consumer reads: name, icon with a fallback,
 * package, and minutes with null turned into 0. Dates and update times stay as strings, and
 * nothing here parses or sums them, so a day's total is never checked against its app entries.
 */
package com.zalnerex.launcher.common.data.entity;

import android.text.TextUtils;

import java.util.List;

public class UserTimeBean {

    /**
     * Stored as received; no date format is enforced or parsed here.
     */
    private String onlineDate;
    private String updateTime;
    /**
     * Null when never set, so callers that iterate it need a null check.
     */
    private List<UseTimeDtoListDTO> useTimeDtoList;
    private Long userId;

    public String getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(String onlineDate) {
        this.onlineDate = onlineDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<UseTimeDtoListDTO> getUseTimeDtoList() {
        return useTimeDtoList;
    }

    public void setUseTimeDtoList(List<UseTimeDtoListDTO> useTimeDtoList) {
        this.useTimeDtoList = useTimeDtoList;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * One day's usage: the date string, the total minutes and the apps used that day.
     */
    public static class UseTimeDtoListDTO {

        private String date;
        private List<UseTimeAppDtoListDTO> useTimeAppDtoList;
        /**
         * Boxed and may be null, unlike getUserTime on the app entries, which maps null to 0.
         */
        private Integer useTimeInMin;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<UseTimeAppDtoListDTO> getUseTimeAppDtoList() {
            return useTimeAppDtoList;
        }

        public void setUseTimeAppDtoList(List<UseTimeAppDtoListDTO> useTimeAppDtoList) {
            this.useTimeAppDtoList = useTimeAppDtoList;
        }

        public Integer getUseTimeInMin() {
            return useTimeInMin;
        }

        public void setUseTimeInMin(Integer useTimeInMin) {
            this.useTimeInMin = useTimeInMin;
        }

        /**
         * Usage for one app within a day; the IData overrides below derive their values from these
         * fields, while the plain getters and setters pass the fields through unchanged.
         */
        public static class UseTimeAppDtoListDTO implements IData {

            /**
             * The boxed Integer and Boolean fields below stay null when unset, so their raw
             * getters can return null.
             */
            private String appCode;
            private String appId;
            private String appName;
            private String beautifyIcon;
            private String description;
            private Integer displaySize;
            private String icon;
            private Boolean independent;
            private Integer order;
            private Boolean outside;
            private String packageName;
            private String platform;
            private Integer programType;
            private Boolean show;
            private Integer useTimeInMin;
            private Integer userType;

            /**
             * Returns the fixed value 1 whatever the fields hold; getContentType below does the
             * same.
             */
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public String getDataAppName() {
                // Returns the same value as getContent, so the name and the content shown always
                // match.
                return appName;
            }

            @Override
            public String getDataAppIcon() {
                // Prefers beautifyIcon and falls back to icon when beautifyIcon is null or empty;
                // for example, beautifyIcon "" with icon "a.png" gives "a.png", and if both are
                // unset the result is null.
                return TextUtils.isEmpty(beautifyIcon) ? icon : beautifyIcon;
            }

            @Override
            public String getDataPackName() {
                // Passes packageName through unchanged, so it is null when the field was never
                // set.
                return packageName;
            }

            @Override
            public int getUserTime() {
                // Unboxes useTimeInMin with null mapped to 0, which avoids the
                // NullPointerException a direct unboxing would throw; a value of 45 gives 45.
                return useTimeInMin == null ? 0 : useTimeInMin;
            }

            @Override
            public int getContentType() {
                return 1;
            }

            @Override
            public String getContent() {
                // Reuses appName as the content text instead of description.
                return appName;
            }

            public String getAppCode() {
                return appCode;
            }

            public void setAppCode(String appCode) {
                this.appCode = appCode;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getBeautifyIcon() {
                return beautifyIcon;
            }

            public void setBeautifyIcon(String beautifyIcon) {
                this.beautifyIcon = beautifyIcon;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public Integer getDisplaySize() {
                return displaySize;
            }

            public void setDisplaySize(Integer displaySize) {
                this.displaySize = displaySize;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Independent, outside and show are Boolean objects, so an unset value returns null
             * rather than false.
             */
            public Boolean getIndependent() {
                return independent;
            }

            public void setIndependent(Boolean independent) {
                this.independent = independent;
            }

            public Integer getOrder() {
                return order;
            }

            public void setOrder(Integer order) {
                this.order = order;
            }

            public Boolean getOutside() {
                return outside;
            }

            public void setOutside(Boolean outside) {
                this.outside = outside;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public Integer getProgramType() {
                return programType;
            }

            public void setProgramType(Integer programType) {
                this.programType = programType;
            }

            public Boolean getShow() {
                return show;
            }

            public void setShow(Boolean show) {
                this.show = show;
            }

            /**
             * Returns the raw boxed value, which may be null; getUserTime above is the null-safe
             * form.
             */
            public Integer getUseTimeInMin() {
                return useTimeInMin;
            }

            public void setUseTimeInMin(Integer useTimeInMin) {
                this.useTimeInMin = useTimeInMin;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }
    }
}
