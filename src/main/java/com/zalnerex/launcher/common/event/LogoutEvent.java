/*
 * Marker event with no fields, posted to signal a logout.
 */
package com.zalnerex.launcher.common.event;

/**
 * 注销
 */
@SuppressWarnings("unused")
public class LogoutEvent {
    public LogoutEvent() {
    }
}
