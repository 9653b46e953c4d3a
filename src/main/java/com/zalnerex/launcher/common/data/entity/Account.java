/*
 * Holds one signed-in account as a mutable bean: profile, school, token, feature-flag and
 * server-address fields, each with plain getters and setters, and Gson maps the JSON key avatar
 * onto avatarPath. A few methods derive answers from those fields. needRefreshToken combines the
 * token timestamps, the refresh token and the refresh counter. The two deprecated password checks
 * look for marker strings in the permission list. getUISchoolName, isStudentGraduated and
 * checkCompleted read school, user type, disable state and status bits. refreshAccountInfo
 * overwrites a chosen subset of fields from a newer Account and resets the refresh counter, so
 * needRefreshToken can succeed again afterwards.
 */
package com.zalnerex.launcher.common.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnerex.launcher.common.constants.UserType;

import java.util.List;

public class Account {
    private String phone;
    private String userName;
    private String managerName;
    private int sex;
    private int grade;
    private String activateDate;
    /**
     * userId is a long while schoolId, trainSchoolId and displaySchoolId are ints;
     * refreshAccountInfo does not copy userId, so it stays as first set.
     */
    private long userId;
    private int schoolId;
    /**
     * Fallback for getUISchoolName when displaySchoolName is null or empty.
     */
    private String schoolName;
    private String roles;
    /**
     * host and ip1 to ip3 are not copied by refreshAccountInfo, so a refresh keeps the addresses
     * the account already had.
     */
    private String host;
    private String ip1;
    private String ip2;
    private String ip3;
    private String code;
    /**
     * Absolute time in epoch milliseconds, not a duration: needRefreshToken compares it directly
     * with System.currentTimeMillis() and treats the last 86,400,000 ms before it as the refresh
     * window.
     */
    private long expiresIn;
    /**
     * Bit field; checkCompleted tests only its lowest bit.
     */
    private int completedStatus;
    /**
     * Also epoch milliseconds; once the current time reaches it, needRefreshToken returns false
     * whatever else holds.
     */
    private long refreshExpiresIn;
    /**
     * A null refresh token makes needRefreshToken return false.
     */
    private String refreshToken;
    private String accessToken;
    private String accountExpireRemindContent;
    /**
     * Compared with MAX_TOKEN_REFRESH_COUNT by needRefreshToken; in this class only
     * setTokenRefreshCount can raise it, and refreshAccountInfo sets it back to 0.
     */
    private int tokenRefreshCount;
    private boolean agreementSigned;

    private boolean onlyCampusMode; //仅教育局模式：若该值为true，则无法切换学校
    private boolean forceJoinSchool; //强制加入学校：若该值为true，则必须加入学校才能正常使用
    private String joinSchoolCampusCode;
    private Integer joinSchoolApplicationStatus; // 加入学校的审核状态 1=待审核 2=已拒绝 3=已通过
    private String applyJoinSchoolName;//申请加入的学校全称
    private boolean campusCodeScanned; //当前账号是否有用校园码验证过，默认false


    // 积分
    private String hotLine; //积分平台电话

    /**
     * 服务版本
     * <p>
     * 可能为空
     */
    private String serviceVersionCode = null;

    /**
     * Boxed, so it is null until set; getAccountLogin returns it as is, and a caller assigning
     * that null to a boolean throws NullPointerException.
     */
    private Boolean isAccountLogin; // 是否密码登录

    /**
     * 扫码登录点击"切换账号"
     */
    private boolean dynamicCodeLogin;

    private String trainSchoolName;//进修学校名称

    private boolean oauthUserCenter = false; // OAuth中台账户
    private boolean firstAuthorized = false; // 老用户第1次使用统一身份认证登录：过渡状态

    /**
     * Permission strings searched by the deprecated password checks for the two
     * MODIFY_PASSWORD_STATUS markers; a null list gives the same answers there as an empty one.
     */
    private List<String> isEnabledPermissions;

    private boolean isCodeLoginEnabled; // 是否是返回的动态码登录

    private boolean isOfflineEnabled; // 离线模式是否开启

    private int signIgnoreRemainingTimes; // 考勤忽略剩余次数

    /**
     * Unlike hosting and borrowing, not copied by refreshAccountInfo, so it keeps its earlier
     * value across a refresh.
     */
    private boolean customer;
    private boolean hosting;
    private boolean borrowing;
    private int trainSchoolId;//进修学校id
    private int purpose;//角色，1为进修生
    private TimestampDTO timestampDTO;
    private List<MicroAddressDTO> microAddressDTOList;

    /**
     * refreshAccountInfo assigns the other account's array reference, so after a refresh both
     * objects share the same array.
     */
    private long[] classIds;
    /**
     * Gson reads and writes this field under the JSON key avatar rather than avatarPath.
     */
    @SerializedName("avatar")
    private String avatarPath;//头像路径
    private String parentMobile;//家长手机号
    private String avatarMd5;//头像md5值
    private int disableType; // 禁用状态 -1:注销(Disabled) 0:活跃(Active) 1:离校(Runaway) 2:毕业(Graduated)
    private boolean wechatMediaPlatformVerified; //是否验证通过了公众号
    private String platformEdition; //当前应用版本
    private boolean schoolFabricated;// 是否使用假学校
    private int displaySchoolId;
    /**
     * Preferred by getUISchoolName over schoolName; refreshAccountInfo copies it along with
     * displaySchoolId and schoolFabricated.
     */
    private String displaySchoolName;

    private boolean activated;//账号是否已激活
    /*智能代理人微信用户是否已绑定*/
    private Boolean weChatVerified;

    private String randomStr;
    private String uv;
    /*微信公众号昵称*/
    private String weChatNickname;
    /*微信头像地址*/
    private String weChatHeadImgUrl;
    /*是否继续绑定微信*/
    private boolean continueToBind;

    private boolean zjhVerified;//浙教号是否已绑定
    private String zjhAccount;//浙教号账号

    private boolean training;//是否培训模式

    private boolean accountTransition;//是否过渡期账户

    private String upgradeUsernameMessage;//用户名升级弹窗提示信息

    private int forcePwdChangeSwitch; //首次登陆强制修改密码：0-关闭，1-开启，默认为0

    private int[] layoutTypes;
    private int useOnlyLayoutType;


    /**
     * Static, so one value is shared by every Account; with 3, needRefreshToken allows a refresh
     * only while tokenRefreshCount is 0, 1 or 2.
     */
    public static int MAX_TOKEN_REFRESH_COUNT = 3;

    /**
     * Marker looked up in isEnabledPermissions: its presence makes needForceModifyPassword false
     * and needHintModifyPassword true.
     */
    public static final String MODIFY_PASSWORD_STATUS_ONLY_READ
            = "modify_password_status_only_read";

    /**
     * Marker whose presence makes needForceModifyPassword false; needHintModifyPassword ignores
     * it.
     */
    public static final String MODIFY_PASSWORD_STATUS_NEEDLESS
            = "modify_password_status_needless";


    public boolean isFirstAuthorized() {
        return firstAuthorized;
    }

    public void setFirstAuthorized(boolean firstAuthorized) {
        this.firstAuthorized = firstAuthorized;
    }

    public boolean isOauthUserCenter() {
        return oauthUserCenter;
    }

    public void setOauthUserCenter(boolean oauthUserCenter) {
        this.oauthUserCenter = oauthUserCenter;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public boolean isCampusCodeScanned() {
        return campusCodeScanned;
    }

    public void setCampusCodeScanned(boolean campusCodeScanned) {
        this.campusCodeScanned = campusCodeScanned;
    }

    public boolean isForceJoinSchool() {
        return forceJoinSchool;
    }

    public String getJoinSchoolCampusCode() {
        return joinSchoolCampusCode;
    }

    public Integer getJoinSchoolApplicationStatus() {
        return joinSchoolApplicationStatus;
    }

    public void setJoinSchoolApplicationStatus(Integer joinSchoolApplicationStatus) {
        this.joinSchoolApplicationStatus = joinSchoolApplicationStatus;
    }

    /**
     * Reads and writes the applyJoinSchoolName field; the accessor names drop the apply prefix.
     */
    public String getJoinSchoolName() {
        return applyJoinSchoolName;
    }

    public void setJoinSchoolName(String joinSchoolName) {
        this.applyJoinSchoolName = joinSchoolName;
    }

    public boolean isOnlyCampusMode() {
        return onlyCampusMode;
    }

    public void setOnlyCampusMode(boolean onlyCampusMode) {
        this.onlyCampusMode = onlyCampusMode;
    }

    public String getTrainSchoolName() {
        return trainSchoolName;
    }

    public void setTrainSchoolName(String trainSchoolName) {
        this.trainSchoolName = trainSchoolName;
    }

    private String openId;//微信openId

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
    public String getParentMobile() {
        return parentMobile;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }

    public String getActivateDate() {
        return activateDate;
    }

    public void setActivateDate(String activateDate) {
        this.activateDate = activateDate;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getForcePwdChangeSwitch() {
        return forcePwdChangeSwitch;
    }

    public void setForcePwdChangeSwitch(int forcePwdChangeSwitch) {
        this.forcePwdChangeSwitch = forcePwdChangeSwitch;
    }

    public boolean isAccountTransition() {
        return accountTransition;
    }

    public void setAccountTransition(boolean accountTransition) {
        this.accountTransition = accountTransition;
    }

    public String getUpgradeUsernameMessage() {
        return upgradeUsernameMessage;
    }

    public void setUpgradeUsernameMessage(String upgradeUsernameMessage) {
        this.upgradeUsernameMessage = upgradeUsernameMessage;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Compared with UserType.STUDENT in isStudent; refreshAccountInfo copies it from the newer
     * account.
     */
    private int userType;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Trims surrounding whitespace on each read without changing the stored value, so " alice "
     * comes back as "alice"; null and empty names are returned as stored, and setUserName stores
     * its input untrimmed.
     */
    public String getUserName() {
        if (!TextUtils.isEmpty(userName)) {
            return userName.trim();
        } else {
            return userName;
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Not copied by refreshAccountInfo, so a refresh keeps the existing group.
     */
    private int groupId;

    public boolean isAgreementSigned() {
        return agreementSigned;
    }

    public void setAgreementSigned(boolean agreementSigned) {
        this.agreementSigned = agreementSigned;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getRefreshExpiresIn() {
        return refreshExpiresIn;
    }

    public void setRefreshExpiresIn(long refreshExpiresIn) {
        this.refreshExpiresIn = refreshExpiresIn;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIp1() {
        return ip1;
    }

    public void setIp1(String ip1) {
        this.ip1 = ip1;
    }

    public String getIp2() {
        return ip2;
    }

    public void setIp2(String ip2) {
        this.ip2 = ip2;
    }

    public String getIp3() {
        return ip3;
    }

    public void setIp3(String ip3) {
        this.ip3 = ip3;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public int getCompletedStatus() {
        return completedStatus;
    }

    public void setCompletedStatus(int completedStatus) {
        this.completedStatus = completedStatus;
    }

    public String getHotLine() {
        return hotLine;
    }

    public void setHotLine(String hotLine) {
        this.hotLine = hotLine;
    }

    public boolean isCodeLoginEnabled() {
        return isCodeLoginEnabled;
    }

    public void setCodeLoginEnabled(boolean codeLoginEnabled) {
        isCodeLoginEnabled = codeLoginEnabled;
    }

    public boolean isOfflineEnabled() {
        return isOfflineEnabled;
    }

    public void setOfflineEnabled(boolean offlineEnabled) {
        isOfflineEnabled = offlineEnabled;
    }

    public List<String> getIsEnabledPermissions() {
        return isEnabledPermissions;
    }

    /**
     * Stores the list reference itself, so later changes the caller makes to that list alter what
     * the password checks see.
     */
    public void setIsEnabledPermissions(List<String> isEnabledPermissions) {
        this.isEnabledPermissions = isEnabledPermissions;
    }

    public TimestampDTO getTimestampDTO() {
        return timestampDTO;
    }

    public void setTimestampDTO(TimestampDTO timestampDTO) {
        this.timestampDTO = timestampDTO;
    }

    public List<MicroAddressDTO> getMicroAddressDTOList() {
        return microAddressDTOList;
    }

    public void setMicroAddressDTOList(List<MicroAddressDTO> microAddressDTOList) {
        this.microAddressDTOList = microAddressDTOList;
    }

    public long[] getClassIds() {
        return classIds;
    }

    public void setClassIds(long[] classIds) {
        this.classIds = classIds;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getAvatarMd5() {
        return avatarMd5;
    }

    public void setAvatarMd5(String avatarMd5) {
        this.avatarMd5 = avatarMd5;
    }

    public Boolean getAccountLogin() {
        return isAccountLogin;
    }

    public void setAccountLogin(Boolean accountLogin) {
        isAccountLogin = accountLogin;
    }

    public String getAccountExpireRemindContent() {
        return accountExpireRemindContent;
    }

    public void setAccountExpireRemindContent(String accountExpireRemindContent) {
        this.accountExpireRemindContent = accountExpireRemindContent;
    }

    public int getTokenRefreshCount() {
        return tokenRefreshCount;
    }

    public void setTokenRefreshCount(int tokenRefreshCount) {
        this.tokenRefreshCount = tokenRefreshCount;
    }

    public int getDisableType() {
        return disableType;
    }

    public void setDisableType(int disableType) {
        this.disableType = disableType;
    }

    // The getter form under which Kotlin callers read and write wechatMediaPlatformVerified.
    public boolean getWechatMediaPlatformVerified() {
        return this.wechatMediaPlatformVerified;
    }

    /**
     * Reads the same field as getWechatMediaPlatformVerified, so the two always agree.
     */
    public boolean isWechatMediaPlatformVerified() {
        return this.wechatMediaPlatformVerified;
    }

    public void setWechatMediaPlatformVerified(boolean verified) {
        this.wechatMediaPlatformVerified = verified;
    }

    public String getPlatformEdition() {
        return platformEdition;
    }

    public void setPlatformEdition(String platformEdition) {
        this.platformEdition = platformEdition;
    }

    public boolean isSchoolFabricated() {
        return schoolFabricated;
    }

    public void setSchoolFabricated(boolean schoolFabricated) {
        this.schoolFabricated = schoolFabricated;
    }

    public int getDisplaySchoolId() {
        return displaySchoolId;
    }

    public void setDisplaySchoolId(int displaySchoolId) {
        this.displaySchoolId = displaySchoolId;
    }

    public String getDisplaySchoolName() {
        return displaySchoolName;
    }

    public void setDisplaySchoolName(String displaySchoolName) {
        this.displaySchoolName = displaySchoolName;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public Boolean getWeChatVerified() {
        return weChatVerified;
    }

    public void setWeChatVerified(Boolean weChatVerified) {
        this.weChatVerified = weChatVerified;
    }



    public String getWeChatNickname() {
        return weChatNickname;
    }

    public void setWeChatNickname(String weChatNickname) {
        this.weChatNickname = weChatNickname;
    }

    public String getWeChatHeadImgUrl() {
        return weChatHeadImgUrl;
    }

    public void setWeChatHeadImgUrl(String weChatHeadImgUrl) {
        this.weChatHeadImgUrl = weChatHeadImgUrl;
    }

    public boolean isContinueToBind() {
        return continueToBind;
    }

    public void setContinueToBind(boolean continueToBind) {
        this.continueToBind = continueToBind;
    }

    public boolean isTraining() {
        return training;
    }

    public void setTraining(boolean training) {
        this.training = training;
    }

    public boolean isDynamicCodeLogin() {
        return dynamicCodeLogin;
    }

    public void setDynamicCodeLogin(boolean dynamicCodeLogin) {
        this.dynamicCodeLogin = dynamicCodeLogin;
    }

    public int[] getLayoutTypes() {
        return layoutTypes;
    }

    /**
     * Stores the caller's array itself, so later writes to that array show through getLayoutTypes.
     */
    public void setLayoutTypes(int[] layoutType) {
        this.layoutTypes = layoutType;
    }

    public int getUseOnlyLayoutType() {
        return useOnlyLayoutType;
    }

    public void setUseOnlyLayoutType(int useOnlyLayoutType) {
        this.useOnlyLayoutType = useOnlyLayoutType;
    }

    public int getSignIgnoreRemainingTimes() {
        return signIgnoreRemainingTimes;
    }

    public void setSignIgnoreRemainingTimes(int signIgnoreRemainingTimes) {
        this.signIgnoreRemainingTimes = signIgnoreRemainingTimes;
    }

    public boolean isCustomer() {
        return customer;
    }

    public void setCustomer(boolean customer) {
        this.customer = customer;
    }

    public boolean isHosting() {
        return hosting;
    }

    public void setHosting(boolean hosting) {
        this.hosting = hosting;
    }

    public boolean isBorrowing() {
        return borrowing;
    }

    public void setBorrowing(boolean borrowing) {
        this.borrowing = borrowing;
    }

    public int getTrainSchoolId() {
        return trainSchoolId;
    }

    public void setTrainSchoolId(int trainSchoolId) {
        this.trainSchoolId = trainSchoolId;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public String getServiceVersionCode() {
        return serviceVersionCode;
    }

    public void setServiceVersionCode(String serviceVersionCode) {
        this.serviceVersionCode = serviceVersionCode;
    }
    /**
     * Returns displaySchoolName when it is non-null and non-empty, else schoolName, which may
     * itself be null; e.g. a null displaySchoolName with schoolName "A" returns "A".
     */
    public String getUISchoolName() {
        if (displaySchoolName != null && !displaySchoolName.isEmpty()) {
            return displaySchoolName;
        } else {
            return schoolName;
        }
    }

    /**
     * True only for a student whose disableType is 2, the graduated state in the field's legend; a
     * graduated non-student returns false.
     */
    public boolean isStudentGraduated() {
        return isStudent() && disableType == 2;
    }

    public boolean isStudent() {
        return userType == UserType.STUDENT;
    }
    public boolean checkCompleted() {
        // Masks the lowest bit: completedStatus 3 gives 3 & 1 = 1, true, while 2 gives 2 & 1 = 0,
        // false.
        return (getCompletedStatus() & 1) > 0;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getRandomStr() {
        return randomStr;
    }

    public void setRandomStr(String randomStr) {
        this.randomStr = randomStr;
    }

    /**
     * 判断是否需要【强制】修改密码
     *
     * @return true 表示强制修改密码，false 表示可以不修改或者无需修改
     * @see Account#needHintModifyPassword()
     */
    @Deprecated
    public boolean needForceModifyPassword() {
        // Force-change is required only when neither marker is present; e.g. a list holding only
        // "modify_password_status_needless" gives false, and an empty list gives true.
        if (isEnabledPermissions != null) {
            boolean onlyRead = isEnabledPermissions.contains(MODIFY_PASSWORD_STATUS_ONLY_READ);
            boolean needless = isEnabledPermissions.contains(MODIFY_PASSWORD_STATUS_NEEDLESS);
            return !(onlyRead || needless);
        }
        // A missing permission list falls through to true, the same answer an empty list gets
        // above.
        return true; //兜底，强制修改
    }

    /**
     * 判断是否需要【提示】修改密码
     *
     * @return true 表示可以不修改以强制修改密码，false 表示无需提示或者需要修改
     * @see Account#needForceModifyPassword()
     */
    @Deprecated
    public boolean needHintModifyPassword() {
        // Only the read-only marker matters here; with both markers present this returns true
        // while needForceModifyPassword returns false.
        if (isEnabledPermissions != null) {
            return isEnabledPermissions.contains(MODIFY_PASSWORD_STATUS_ONLY_READ);
        }
        return false;
    }

    /**
     * 判断是否需要刷新AccessToken
     */
    public boolean needRefreshToken() {
        // All four conditions must hold. With expiresIn 200,000,000 the window opens at
        // 200,000,000 - 86,400,000 = 113,600,000 ms, so a current time of 150,000,000 passes if it
        // is below refreshExpiresIn. If expiresIn is left at 0 the window test always passes,
        // leaving the other three checks to decide.
        long currentTime = System.currentTimeMillis();
        return refreshToken != null && tokenRefreshCount < MAX_TOKEN_REFRESH_COUNT
                && currentTime > expiresIn - 24 * 3600 * 1000 // 距离过期小于一天刷新
                && currentTime < refreshExpiresIn;
    }

    /**
     * Non-static inner class, so constructing it directly needs an enclosing Account; it keeps the
     * date-time and zone strings unparsed.
     */
    public class TimestampDTO {
        private String dateTime;
        private String zone;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }

    /**
     * Non-static inner class grouping one server type and protocol with its list of addresses;
     * refreshAccountInfo replaces the whole list reference.
     */
    public class MicroAddressDTO {
        private String serverType;
        private String protocol;
        private List<String> microAddresses;

        public String getServerType() {
            return serverType;
        }

        public void setServerType(String serverType) {
            this.serverType = serverType;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public List<String> getMicroAddresses() {
            return microAddresses;
        }

        public void setMicroAddresses(List<String> microAddresses) {
            this.microAddresses = microAddresses;
        }
    }

    public boolean isZjhVerified() {
        return zjhVerified;
    }

    public void setZjhVerified(boolean zjhVerified) {
        this.zjhVerified = zjhVerified;
    }

    public String getZjhAccount() {
        return zjhAccount;
    }

    public void setZjhAccount(String zjhAccount) {
        this.zjhAccount = zjhAccount;
    }
    /**
     * 刷新账号信息
     */
    public void refreshAccountInfo(Account refreshAccount) {
        // refreshAccount must be non-null, or the first read throws NullPointerException. Fields
        // not assigned here, such as userId, host, ip1 to ip3, sex, grade, customer, groupId and
        // openId, keep their current values. Lists, arrays and DTOs are taken by reference, so
        // both accounts share them afterwards.
        this.userType = refreshAccount.userType;
        this.phone = refreshAccount.phone;
        this.userName = refreshAccount.userName;
        this.schoolId = refreshAccount.schoolId;
        this.schoolName = refreshAccount.schoolName;
        this.schoolFabricated = refreshAccount.schoolFabricated;
        this.displaySchoolId = refreshAccount.displaySchoolId;
        this.displaySchoolName = refreshAccount.displaySchoolName;
        this.accessToken = refreshAccount.accessToken;
        this.refreshToken = refreshAccount.refreshToken;
        this.expiresIn = refreshAccount.expiresIn;
        this.refreshExpiresIn = refreshAccount.refreshExpiresIn;
        this.completedStatus = refreshAccount.completedStatus;
        this.hotLine = refreshAccount.hotLine;
        this.isEnabledPermissions = refreshAccount.isEnabledPermissions;
        this.timestampDTO = refreshAccount.timestampDTO;
        this.microAddressDTOList = refreshAccount.microAddressDTOList;
        this.classIds = refreshAccount.classIds;
        this.avatarPath = refreshAccount.avatarPath;
        this.avatarMd5 = refreshAccount.avatarMd5;
        this.roles = refreshAccount.roles;
        // Resetting to 0 lets needRefreshToken return true again, since it refuses once the count
        // reaches MAX_TOKEN_REFRESH_COUNT.
        this.tokenRefreshCount = 0; // 刷新token之后，次数复位
        this.platformEdition = refreshAccount.platformEdition;
        this.weChatHeadImgUrl = refreshAccount.weChatHeadImgUrl;
        this.weChatNickname = refreshAccount.weChatNickname;
        this.weChatVerified = refreshAccount.weChatVerified;
        this.zjhVerified = refreshAccount.zjhVerified;
        this.zjhAccount = refreshAccount.zjhAccount;
        this.hosting = refreshAccount.hosting;
        this.borrowing = refreshAccount.borrowing;
        this.trainSchoolId = refreshAccount.trainSchoolId;
        this.trainSchoolName = refreshAccount.trainSchoolName;
        this.uv = refreshAccount.uv;
        this.randomStr = refreshAccount.randomStr;
    }

    /**
     * String constants whose values equal their names; nothing in this class reads them.
     */
    public interface Key {
        String IS_MIRACAST_ENABLED = "IS_MIRACAST_ENABLED";
        String IS_OTA_ENABLED = "IS_OTA_ENABLED";
    }
}
