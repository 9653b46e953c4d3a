/*
 * Shared log tag string inherited by every implementing class.
 */
package com.zalnerex.message.utils;

public interface PnTag {
    final static String TAG = "PnMessage[]";
}
