package com.zalnerex.message.sdk.entity;

/**
 * 推送埋点类型
 */
public enum BuryType {
    PUSH_SERVICE_START
}
