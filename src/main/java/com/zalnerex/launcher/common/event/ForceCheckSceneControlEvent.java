/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.zalnerex.launcher.common.event;

/**
 * 强制检测场景控制
 */
@SuppressWarnings("unused")
public class ForceCheckSceneControlEvent {

    public ForceCheckSceneControlEvent() {
    }
}
