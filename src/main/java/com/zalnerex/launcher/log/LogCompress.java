package com.zalnerex.launcher.log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LogCompress {

    /**
     * 密钥算法
     */
    private static final String KEY_ALGORITHM = "AES";
    /**
     * 默认加密算法
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES";
    private static final String PAD_CHAR = "A";

    /**
     * 加密
     *
     * @param data byte[]
     * @return 十六进制字符串
     * @throws Exception Exception
     */
    public static String encrypt(byte[] data, String key)
            throws Exception {
        Cipher c = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        c.init(Cipher.ENCRYPT_MODE, getSecretKey(key));
        return byte2hex(c.doFinal(data));
    }

    /**
     * 解密
     *
     * @param data HexString to Decrypt
     * @return byte[] to got String
     * @throws Exception Exception
     */
    public static byte[] decrypt(String data, String key)
            throws Exception {
        Cipher c = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        c.init(Cipher.DECRYPT_MODE, getSecretKey(key));
        return c.doFinal(hex2byte(data));
    }

    /**
     * 生成密钥
     *
     * @throws Exception
     */
    private static SecretKeySpec getSecretKey(String keyString)
            throws Exception {
        // 获得密钥的字节数组
        byte[] keyBytes = keyPad(keyString).getBytes();
        // 生成密钥
        return new SecretKeySpec(keyBytes, KEY_ALGORITHM);
    }

    /**
     * hex string to byte[]
     *
     * @param hexString HexString
     * @return byte[]
     */
    public static byte[] hex2byte(String hexString) {
        if (hexString == null) {
            return null;
        }

        int l = hexString.length();

        if ((l % 2) == 1) {
            return null;
        }

        byte[] b = new byte[l / 2];

        for (int i = 0; i != l / 2; i++) {
            b[i] = (byte) Integer.parseInt(hexString.substring(i * 2, (i + 1) * 2), 16);
        }

        return b;
    }

    /**
     * byte[] to hex string
     *
     * @param bytes byte[]
     * @return String
     */
    public static String byte2hex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            String tmp = Integer.toHexString(0xFF & bytes[i]);
            if (tmp.length() == 1) {
                result = result + "0" + tmp;
            } else {
                result = result + tmp;
            }
        }

        return result.toUpperCase();
    }

    /**
     * 加密密钥不足16位补"A"
     *
     * @param key String
     * @return String
     */
    private static String keyPad(String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = key.length(); i < 16; i++) {
            sb.append(PAD_CHAR);
        }
        return sb.append(key).toString();
    }
}
