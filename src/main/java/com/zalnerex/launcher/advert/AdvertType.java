/*
 * Advert kinds, each paired with a fixed lowercase name read through getTypeName.
 */
package com.zalnerex.launcher.advert;

/**
 * 广告类型
 **/
public enum AdvertType {
    WEB_VIEW("webview"), // 跳转网页
    MSG("msg"); // 提示消息

    private final String typeName;

    AdvertType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
