/*
 * Holds no data; only the type of the object carries meaning.
 */
package com.zalnerex.launcher.data;

public class PlatformUpdateEvent {

    public PlatformUpdateEvent() {

    }
}
