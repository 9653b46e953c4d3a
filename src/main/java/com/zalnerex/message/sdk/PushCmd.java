package com.zalnerex.message.sdk;

/**
 * 推送命令
 */
public class PushCmd {
    // 初始化
    public static final int CMD_INITIALIZE = 1;

    // 关闭
    public static final int CMD_CLOSE = 2;

    // 重连
    public static final int CMD_RECONNECT = 3;

    // 检查连接回复超时
    public static final int CMD_CHECK_CONNECT_TIMEOUT = 4;

    // 拉取离线消息
    public static final int CMD_PULL_OFFLINE_MSG = 5;
}
