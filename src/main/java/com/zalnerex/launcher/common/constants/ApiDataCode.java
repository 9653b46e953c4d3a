/*
 * Holds the data-identifier strings the launcher uses to tag internal API data, such as remote
 * configuration, firewall rules, scene control and change notifications. Apart from DATA_CODE,
 * every constant is DATA_CODE with a per-item suffix appended, so all of them share the same
 * leading segment. Because they are concatenations of compile-time constants, each one is folded
 * into a single literal wherever it is used.
 */
package com.zalnerex.launcher.common.constants;

/**
 * 应用内部 API数据标识码
 */
public class ApiDataCode {
    /**
     * Common prefix for every key below, so changing it changes all of them at once. Because the
     * keys are compile-time constants, any code that reads them must be recompiled to see the
     * change.
     */
    public static final String DATA_CODE = "CA106004";
    /**
     * Worked example: DATA_CODE + "SA1060030001" yields "CA106004SA1060030001".
     */
    public static final String REMOTE_CONFIG = DATA_CODE + "SA1060030001";  //远程配置
    public static final String LOCAL_BRUSH_SECRET_KEY = DATA_CODE + "SA1060030002";
    public static final String STUDY_DESK_BG_CHANGE_KEY = DATA_CODE + "SA1060030003";//学习卡桌面背景变化通知
    public static final String DEVICE_BORROW_STATE_KEY = DATA_CODE + "SA1060030004"; //借用状态变化通知
    public static final String CHANGE_VERSION = DATA_CODE + "SA1060030005";
    public static final String JOIN_SCHOOL_STATE_KEY = DATA_CODE + "SA1060030006";//新生入校状态变化通知
    public static final String REQUEST_USER_DETAIL = DATA_CODE + "SA1060030007";//请求用户详细信息
    public static final String DEVICE_SERVICE_CHANGE = DATA_CODE + "SA1060030008";//设备服务变化通知
    public static final String BANNER_CHANGE = DATA_CODE + "SA1060030009";//轮播图变化通知
    public static final String COUNTDOWN_UPDATE = DATA_CODE + "SA1060030010";//倒计时更新
    public static final String AUTO_LOG_REPORTING = DATA_CODE + "SA1060030011";// 自动日志上报

    /**远程协助相关**/
    public static final String REMOTE_ASSIST = DATA_CODE + "SB1030140001";//申请远程协助
    public static final String RESOURCE_LOOP = DATA_CODE + "SB10300250001";//轮询

    /**应用管理相关**/
    public static final String APP_INFO_LIST = DATA_CODE+"SB1010070001";//mdm 应用相关

    //*****************防火墙****************
    public static final String FIREWALL_DOMAIN_RULES = DATA_CODE + "SB1010070002";//上课防火墙白名单域名配置
    /**
     * The suffixes in this group are not in declaration order (…0002, …0006, …0003, …0004), and
     * …0005 sits further down with the app-distribution keys. Each key is identified by its value,
     * not by where it is declared.
     */
    public static final String FIREWALL_USER_APP_CONFIG = DATA_CODE + "SB1010070006";//上课防火墙应用入口配置
    public static final String HOTFIX_PATCH_INFOS = DATA_CODE + "SB1010070003";//hotfix 补丁信息
    public static final String FIREWALL_CONFIG = DATA_CODE + "SB1010070004";//应用防火墙配置

    //*****************应用下发**************
    public static final String TENANT_CHANGED = DATA_CODE + "SB1010030001";// 用户组情发生变更
    public static final String APP_MODULE_PERMISSION = DATA_CODE + "SB1010070005";//应用下发模块/权限

    //*****************状态监控**************
    public static final String TRAFFIC_CHANGE = DATA_CODE + "SA2030020001";// 联网状态/状态变更

    //**********************消息通知*************
    public static final String MESSAGE_LIST = DATA_CODE + "SB1010130001";// 消息通知/消息通知
    /**********************场景管控**********************/
    public static final String SCENE_CONTROL = DATA_CODE + "SB1030150001";// 场景管控/课堂管控/场景管控
    public static final String CONTROL_MODE = DATA_CODE + "SB1030150003";// 场景管控/课堂管控/场景管控/保护模式/设备
    public static final String EYE_SHIELD_CHANGE = DATA_CODE + "SB1030150004";// 场景管控/课堂管控/场景管控/保护模式/护眼盾
    public static final String PARENT_CHILD_AGREEMENT = DATA_CODE + "SB1030150002";// 场景管控/课堂管控/家长协议政策
    public final static String BASIC_LITERACY = DATA_CODE + "SA1040190001"; // 通知更新/设备/基础素养
}
