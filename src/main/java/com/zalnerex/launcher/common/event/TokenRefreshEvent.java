/*
 * Marker event with no fields, posted to signal a token refresh.
 */
package com.zalnerex.launcher.common.event;

/**
 * 通知Token 刷新事件
 */
public class TokenRefreshEvent {

    public TokenRefreshEvent() {
    }
}
