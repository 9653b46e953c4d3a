/*
 * Stores one app notification as a serializable record and exposes it through BaseMessage. The
 * interface methods map onto fields: notifyId as a string id, plus title, content, time and
 * packageName. Read state is the int hasRead, where only 1 means read. setMessageRead marks the
 * record read and clears its repeat count. isEffective checks that package and title are present,
 * separately from isMessageValid.
 */
package com.zalnerex.launcher.common.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class AppNotification implements Serializable, BaseMessage {
    /**
     * Fixed serialization id that keeps stored instances readable; changing it breaks
     * deserialization of existing data.
     */
    private static final long serialVersionUID = -3643141360328841463L;
    /**
     * 本地应用通知ID
     */
    private Long id;
    /**
     * 应用图标
     */
    private String iconUrl;
    /**
     * 通知Id
     */
    private long notifyId;
    /**
     * 通知标题
     */
    private String title;
    /**
     * 通知内容
     */
    private String content;
    /**
     * 通知包名
     */
    private String packageName;
    /**
     * 是否常驻
     */
    private int resident;
    /**
     * 0:未读 1:已读
     */
    private int hasRead;
    /**
     * 通知附带数据
     */
    private String payload;
    /**
     * 通知的用户ID
     */
    private long userId;
    /**
     * 通知的下发时间
     */
    private long time;
    /**
     * 本地通知重复次数
     */
    private long count;

    /**
     * Parameters follow the field order. id is a boxed Long and may be null for a record not yet
     * stored locally.
     */
    public AppNotification(Long id, String iconUrl, long notifyId, String title, String content, String packageName, int resident, int hasRead, String payload, long userId, long time, long count) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.packageName = packageName;
        this.resident = resident;
        this.hasRead = hasRead;
        this.payload = payload;
        this.userId = userId;
        this.time = time;
        this.count = count;
    }

    public AppNotification() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getNotifyId() {
        return this.notifyId;
    }

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getResident() {
        return this.resident;
    }

    public void setResident(int resident) {
        this.resident = resident;
    }

    public int getHasRead() {
        return this.hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public String getPayload() {
        return this.payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCount() {
        return this.count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    @Override
    public String getMessageId() {
        // Uses the notification's notifyId, not the local id, converted with String.valueOf; for
        // example notifyId 42 gives "42".
        return String.valueOf(notifyId);
    }

    @Override
    public String getMessageTitle() {
        return title;
    }

    @Override
    public String getMessageContent() {
        return content;
    }

    @Override
    public long getMessageReceiveTime() {
        return time;
    }

    @Override
    public boolean isMessageRead() {
        // Only hasRead == 1 counts as read; 0, 2 or any other value reports unread.
        return this.hasRead == 1;
    }

    /**
     * Sets the read state and zeroes count in one step; the unread path can only be reached
     * through setHasRead.
     */
    public void setMessageRead() {
        this.hasRead = 1;
        this.count = 0L;
    }

    @Override
    public boolean isMessageValid() {
        // Reports every notification as valid whatever its fields hold; content checks are done in
        // isEffective.
        return true;
    }

    public boolean isEffective() {
        // TextUtils.isEmpty treats both null and "" as empty, so a notification with package "a.b"
        // and title "" is not effective.
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(title);
    }

    @Override
    public String getMessagePackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        // Lists all twelve fields, including payload and count.
        return "AppNotification{" +
                "id=" + id +
                ", iconUrl='" + iconUrl + '\'' +
                ", notifyId=" + notifyId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", packageName='" + packageName + '\'' +
                ", resident=" + resident +
                ", hasRead=" + hasRead +
                ", payload='" + payload + '\'' +
                ", userId=" + userId +
                ", time=" + time +
                ", count=" + count +
                '}';
    }
}
