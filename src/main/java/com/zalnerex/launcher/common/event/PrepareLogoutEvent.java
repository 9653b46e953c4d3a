/*
 * Marker event with no fields, posted ahead of a logout.
 */
package com.zalnerex.launcher.common.event;

/**
 * 准备注销
 */
@SuppressWarnings("unused")
public class PrepareLogoutEvent {
    public PrepareLogoutEvent() {
    }
}
