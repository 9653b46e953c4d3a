/*
 * Computes HMAC-SHA256 signatures over UTF-8 strings and returns them Base64-encoded without line
 * breaks. computeSignature encodes both strings and hands them to sign. sign clones a shared Mac
 * to get a per-call instance, then keys it and signs.
 */
package com.zalnerex.message.sdk.security;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Signer {
    // 鉴权参数：签名算法
    private static final String ALGORITHM = "HmacSHA256";

    /**
     * Fixed value reported only by getVersion; it plays no part in the signature itself.
     */
    private static final String VERSION = "1";
    private static final String DEFAULT_ENCODING = "UTF-8";

    private static Mac macInstance;
    private static final Object LOCK = new Object();

    public String getAlgorithm() {
        return ALGORITHM;
    }

    public String getVersion() {
        return VERSION;
    }

    /**
     * 计算签名
     * @param secret     密钥
     * @param stringToSign 签名内容
     * @return 加密后签名串
     */
    public static String computeSignature(String secret, String stringToSign) {
        // Stays empty when encoding or signing throws, since every exception is caught and only
        // printed.
        String signature = "";
        try {
            byte[] signData =
                sign(secret.getBytes(DEFAULT_ENCODING), stringToSign.getBytes(DEFAULT_ENCODING), ALGORITHM);
            signature = Base64.encodeToString(signData, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * 计算HMAC签名
     *
     * @param key     签名密钥
     * @param rawData 签名内容
     * @return 加密后的byte数组
     */
    @SuppressWarnings("all")
    protected static byte[] sign(byte[] key, byte[] rawData, String algorithm) {
        try {
            if (macInstance == null) {
                synchronized (LOCK) {
                    if (macInstance == null) macInstance = Mac.getInstance(algorithm);
                }
            }
            macInstance = Mac.getInstance(algorithm);
            // 使用模型设置密钥。
            Mac mac;
            // Cloning gives a separate Mac, so init with this key leaves the shared instance
            // unkeyed. Providers that refuse cloning get a new instance instead.
            try {
                // 尝试clone来创建它更昂贵
                mac = (Mac) macInstance.clone();
            } catch (CloneNotSupportedException e) {
                // 回退，重新获取Mac实例
                mac = Mac.getInstance(algorithm);
            }
            mac.init(new SecretKeySpec(key, algorithm));

            // 计算签名
            return mac.doFinal(rawData);
        } catch (NoSuchAlgorithmException e) {
            // Checked JCA exceptions are rethrown unchecked, and computeSignature's catch turns
            // them into an empty result.
            throw new RuntimeException("Unsupported algorithm: " + algorithm, e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Invalid key: " + key, e);
        }
    }
}
