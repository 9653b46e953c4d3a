/*
 * Marker event with no fields, posted when traffic data updates.
 */
package com.zalnerex.launcher.common.event;

/**
 * 流量更新
 */
public class TrafficEvent {

    public TrafficEvent() {
    }
}
