/*
 * Turns order text into one Base64 string through a single shared instance, building the cipher
 * afresh on every call.
 */
package com.evdanix.app.pthcore.activity.vip.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Seals an order's parameters for the order service: DES (ECB, PKCS5 padding) under the key's
 * first 8 bytes, as Base64 text without line breaks.
 */
public class PayDESUtil {

    public static final PayDESUtil sPayDESUtil = new PayDESUtil();

    public String encrypt(String data, String key) {
        try {
            // DESKeySpec needs at least 8 key bytes in UTF-8, so a shorter key fails here.
            DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            byte[] sealed = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, a short or null key and null data included, comes out as
            // IllegalStateException.
            throw new IllegalStateException("cannot seal the order", e);
        }
    }
}
