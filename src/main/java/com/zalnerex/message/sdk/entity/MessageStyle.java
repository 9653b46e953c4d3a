package com.zalnerex.message.sdk.entity;

/**
 * 推送消息样式
 */
public class MessageStyle {
    // 普通消息：不计入未读数
    public static final int NORMAL = 0;
    // 计入未读数的消息
    public static final int CALCULATE = 1;

    /**
     * 是否计算未读数
     */
    public static boolean isCalculate(int style) {
        return style == CALCULATE;
    }
}
