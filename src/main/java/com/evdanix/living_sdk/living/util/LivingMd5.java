/*
 * Hashes bytes with MD5 and writes the 16-byte digest as 32 lowercase hex characters. It returns
 * null if the digest cannot be computed, and the private constructor leaves only the static method
 * for callers.
 */
package com.evdanix.living_sdk.living.util;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.security.MessageDigest;

/**
 * 描述：MD5摘要
 */
public class LivingMd5 {
    private LivingMd5() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * 计算MD5摘要并转为16进制字符串
     */
    public static final String getMessageDigest(byte[] bytes) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(bytes);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Java widens the byte to an int with sign extension before the shift, so the &
                // 0xf mask is needed. For example, byte 0xA5 (-91) gives a high nibble of 'a' and
                // a low nibble of '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
        }
        // Any exception, such as MD5 being unavailable, is swallowed and ends here with null.
        return null;
    }
}
