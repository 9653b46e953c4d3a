/*
 * Obscures a string by XORing its UTF-8 bytes with a byte stream from java.util.Random seeded by
 * the current time in milliseconds, then appends that seed as 8 big-endian bytes and encodes the
 * whole in URL-safe Base64 without line wraps. decrypt reverses this: it reads the last 8 bytes
 * back into the seed, rebuilds the same Random stream and XORs again. Both methods must therefore
 * keep the same layout, Base64 flags and one-byte-per-nextBytes order.
 */
package com.zalnerex.launcher.data.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

public class PasswordEncryptor {
    //加密
    public static String encrypt(String originPassword) {
        // Two calls in the same millisecond share a seed, so equal inputs then give identical
        // output.
        long timeSeed = System.currentTimeMillis();
        Random random = new Random(timeSeed);

        byte[] bytes = originPassword.getBytes(StandardCharsets.UTF_8);
        byte[] the_byte = new byte[]{0};
        for (int i = 0; i < bytes.length; i++) {
            random.nextBytes(the_byte);
            bytes[i] = (byte) (bytes[i] ^ the_byte[0]);
        }

        byte[] timeSeedBytes = longToBytes(timeSeed);
        ByteBuffer buf = ByteBuffer.allocate(bytes.length + timeSeedBytes.length);
        buf.put(bytes);
        buf.put(timeSeedBytes);
        return Base64.encodeToString(buf.array(), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    //解密
    public static String decrypt(String encryptedPassword) {
        byte[] encrypt = Base64.decode(encryptedPassword, Base64.NO_WRAP | Base64.URL_SAFE);
        // Eight bytes or fewer leaves no payload after the seed, so an encrypted empty password,
        // which is exactly 8 bytes, decrypts to null rather than "".
        if (encrypt.length <= 8) {
            return null;
        }
        byte[] timeSeedBytes = Arrays.copyOfRange(encrypt,
                encrypt.length - 8, encrypt.length);
        long timeSeed = bytesToLong(timeSeedBytes);
        Random random = new Random(timeSeed);
        byte[] the_byte = new byte[]{0};
        for (int i = 0; i < encrypt.length - 8; i++) {
            random.nextBytes(the_byte);
            encrypt[i] = (byte) (encrypt[i] ^ the_byte[0]);
        }
        return new String(encrypt, 0, encrypt.length - 8);
    }

    private static long bytesToLong(byte[] byteNum) {
        long num = 0;
        for (int ix = 0; ix < 8; ++ix) {
            num <<= 8;
            num |= (byteNum[ix] & 0xff);
        }
        return num;
    }

    /**
     * Big-endian: 258 (0x0102) becomes 0,0,0,0,0,0,1,2, and bytesToLong shifts those back in the
     * same order to rebuild 258.
     */
    private static byte[] longToBytes(long num) {
        byte[] byteNum = new byte[8];
        for (int ix = 7; ix >= 0; --ix) {
            byteNum[ix] = (byte) (num & 0xff);
            num >>= 8;
        }
        return byteNum;
    }
}
