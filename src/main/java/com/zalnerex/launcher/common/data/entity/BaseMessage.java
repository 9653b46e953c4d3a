package com.zalnerex.launcher.common.data.entity;

/**
 * Read-only view of a message: id, receive time, title, content, source package, and read and
 * validity flags.
 */
public interface BaseMessage {
    String getMessageId();

    long getMessageReceiveTime();

    String getMessageTitle();

    String getMessageContent();

    String getMessagePackageName();

    boolean isMessageRead();

    boolean isMessageValid();
}
