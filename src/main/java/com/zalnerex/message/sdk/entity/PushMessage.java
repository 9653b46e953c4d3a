package com.zalnerex.message.sdk.entity;

/**
 * 推送消息内容（Message.Entry.content 的 JSON）
 */
public class PushMessage {
    // 发送方应用
    private String appId;
    // 目标子应用；与 appId 相同时为平台消息
    private String subAppId;
    private String userId;
    // 消息类型，如 app-notification、control-service
    private String subMsgType;
    private String payload;
    // 消息样式，见 MessageStyle
    private int style;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubMsgType() {
        return subMsgType;
    }

    public void setSubMsgType(String subMsgType) {
        this.subMsgType = subMsgType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return "PushMessage{appId='" + appId + "', subAppId='" + subAppId + "', userId='" + userId
                + "', subMsgType='" + subMsgType + "', payload='" + payload + "', style=" + style + '}';
    }
}
