package com.zalnerex.launcher.common.data.entity

/**
 * 微信扫码绑定添加，返回实体类
 */
class WeChatQrCode(
    /**
     * 二维码链接
     */
    var qrCodeUrl: String?,
    /**
     * 扫码ID
     */
    var sceneId: String?,
    /**
     * 有效期（秒）
     */
    var expiresInSeconds: Int
)
