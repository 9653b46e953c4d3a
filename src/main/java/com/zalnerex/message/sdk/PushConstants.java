package com.zalnerex.message.sdk;

/**
 * 推送常量
 */
public class PushConstants implements com.zalnerex.message.utils.PnTag {
    /**
     * 获取闹钟action
     */
    String ACTION = "action";

    /**
     * action 01 - 发送心跳
     */
    public static final int ACTION_HART = 1;

    /**
     * action 02 - 闹钟push
     */
    public static final int ACTION_ALARM = 2;

    /**
     * action 100 - 服务初始化时
     */
    public static final int ACTION_SERVICE_INITIALIZE = 100;

    /**
     * action 120 - 建立socket
     */
    public static final int ACTION_RECONNECT_OR_NEXT = 120;

    /**
     * action 121 - 连接服务器
     */
    public static final int ACTION_TO_CONNECT = 121;

    // ================================================= 变量
    /**
     * 心跳延迟时间
     */
    public static final long HEART_DELAY = 90000L;

    /**
     * 只要连接是同一个 pushConfig 每次这里一定要最新
     */
    public static PushConfig pushConfig;
}
