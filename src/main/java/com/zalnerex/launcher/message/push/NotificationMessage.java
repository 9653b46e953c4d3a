/*
 * Holds one pushed notification and converts it into an AppNotification entity. isEffective and
 * needWakeUp test whether the text fields they depend on are filled. transform copies most fields
 * into a new entity. The screen and wake-up fields stay on this object only.
 */
package com.zalnerex.launcher.message.push;

import android.text.TextUtils;

import com.zalnerex.launcher.common.data.entity.AppNotification;

public class NotificationMessage {

    private String iconUrl;
    private long notifyId;
    private String title;
    private String content;
    private String packageName;
    private int resident;
    private int hasRead;
    private String payload;
    /**
     * Starts as false. transform does not pass it on, so it is read only through isScreenOn.
     */
    private boolean screenOn = false;
    private String wakeUpAction;
    private long userId;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getResident() {
        return resident;
    }

    public void setResident(int resident) {
        this.resident = resident;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public String getWakeUpAction() {
        return wakeUpAction;
    }

    public void setWakeUpAction(String wakeUpAction) {
        this.wakeUpAction = wakeUpAction;
    }

    /**
     * True only when packageName and title are both non-null and non-empty. A message with a title
     * but packageName "" returns false, and so does one with a null title.
     */
    public boolean isEffective() {
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(title);
    }


    /**
     * Needs both a package name and a wake-up action. title, content and screenOn are not checked
     * here.
     */
    public boolean needWakeUp() {
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(wakeUpAction);
    }

    /**
     * Builds a fresh AppNotification on each call and copies nine fields into it. screenOn and
     * wakeUpAction are not set, so they are lost once only the entity is kept.
     */
    public AppNotification transform() {
        AppNotification notification = new AppNotification();
        notification.setIconUrl(this.iconUrl);
        notification.setNotifyId(this.notifyId);
        notification.setTitle(this.title);
        notification.setContent(this.content);
        notification.setPackageName(this.packageName);
        notification.setResident(this.resident);
        notification.setHasRead(this.hasRead);
        notification.setPayload(this.payload);
        notification.setUserId(this.userId);

        return notification;
    }

    @Override
    public String toString() {
        // Prints every field, null ones as "null". String fields are wrapped in single quotes.
        return "NotificationMessage{" +
                "iconUrl='" + iconUrl + '\'' +
                ", notifyId=" + notifyId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", packageName='" + packageName + '\'' +
                ", resident=" + resident +
                ", hasRead=" + hasRead +
                ", payload='" + payload + '\'' +
                ", screenOn=" + screenOn +
                ", wakeUpAction='" + wakeUpAction + '\'' +
                ", userId=" + userId +
                '}';
    }
}
