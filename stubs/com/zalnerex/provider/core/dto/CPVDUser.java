// Stand-in for the maker's provider client library (com.zalnerex.provider): the signed-in user record.
package com.zalnerex.provider.core.dto;

public class CPVDUser {
    private long userId;
    private String username;
    private String accessToken;
    /** 1 signed in, 2 signed out. */
    private int loginStatus;
    private int userType;
    private String phone;
    private int schoolId;
    private String schoolName;
    private boolean schoolFabricated;
    private int groupId;
    private String host;
    private String ip1;
    private String ip2;
    private String ip3;
    private String accountName;
    private int[] classIds;
    private long[] longClassIds;
    private String avatarPath;
    private String avatarMd5;
    private boolean training;
    private boolean dynamicCodeLogin;
    private String roles;
    private String deviceNum;
    private boolean custom;
    /** 3 development, 2 test, other production. */
    private int environment;
    private String microService;
    private String[] microServerArray;
    private String[] microRestfulArray;
    private String openId;
    private String parentMobile;
    private String activateDate;
    private int grade;
    private int sex;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public int getLoginStatus() { return loginStatus; }
    public void setLoginStatus(int loginStatus) { this.loginStatus = loginStatus; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public int getSchoolId() { return schoolId; }
    public void setSchoolId(int schoolId) { this.schoolId = schoolId; }
    public String getSchoolName() { return schoolName; }
    public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
    public boolean getSchoolFabricated() { return schoolFabricated; }
    public void setSchoolFabricated(boolean schoolFabricated) { this.schoolFabricated = schoolFabricated; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getIp1() { return ip1; }
    public void setIp1(String ip1) { this.ip1 = ip1; }
    public String getIp2() { return ip2; }
    public void setIp2(String ip2) { this.ip2 = ip2; }
    public String getIp3() { return ip3; }
    public void setIp3(String ip3) { this.ip3 = ip3; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public int[] getClassIds() { return classIds; }
    public void setClassIds(int[] classIds) { this.classIds = classIds; }
    public long[] getLongClassIds() { return longClassIds; }
    public void setLongClassIds(long[] longClassIds) { this.longClassIds = longClassIds; }
    public String getAvatarPath() { return avatarPath; }
    public void setAvatarPath(String avatarPath) { this.avatarPath = avatarPath; }
    public String getAvatarMd5() { return avatarMd5; }
    public void setAvatarMd5(String avatarMd5) { this.avatarMd5 = avatarMd5; }
    public boolean getTraining() { return training; }
    public void setTraining(boolean training) { this.training = training; }
    public boolean getDynamicCodeLogin() { return dynamicCodeLogin; }
    public void setDynamicCodeLogin(boolean dynamicCodeLogin) { this.dynamicCodeLogin = dynamicCodeLogin; }
    public String getRoles() { return roles; }
    public void setRoles(String roles) { this.roles = roles; }
    public String getDeviceNum() { return deviceNum; }
    public void setDeviceNum(String deviceNum) { this.deviceNum = deviceNum; }
    public boolean getCustom() { return custom; }
    public void setCustom(boolean custom) { this.custom = custom; }
    public int getEnvironment() { return environment; }
    public void setEnvironment(int environment) { this.environment = environment; }
    public String getMicroService() { return microService; }
    public void setMicroService(String microService) { this.microService = microService; }
    public String[] getMicroServerArray() { return microServerArray; }
    public void setMicroServerArray(String[] microServerArray) { this.microServerArray = microServerArray; }
    public String[] getMicroRestfulArray() { return microRestfulArray; }
    public void setMicroRestfulArray(String[] microRestfulArray) { this.microRestfulArray = microRestfulArray; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getParentMobile() { return parentMobile; }
    public void setParentMobile(String parentMobile) { this.parentMobile = parentMobile; }
    public String getActivateDate() { return activateDate; }
    public void setActivateDate(String activateDate) { this.activateDate = activateDate; }
    public int getGrade() { return grade; }
    public void setGrade(int grade) { this.grade = grade; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
}
