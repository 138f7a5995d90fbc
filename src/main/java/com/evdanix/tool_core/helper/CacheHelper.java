/*
 * Stores server answers as UTF-8 files named by the MD5 hex of their keys. ServiceGenerator builds
 * keys with getCacheKey and writes with putCache. Readers rebuild the same key from the same URL
 * and parameters and call getCache.
 */
package com.evdanix.tool_core.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Server answers kept on disk (the app's cache folder, "api_cache"), each under the key of its
 * URL and parameters.
 */
public class CacheHelper {

    /** The key of a URL with its parameters (in name order). */
    public static String getCacheKey(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            // A URL that already contains "?" gets "&" before its first parameter instead.
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** The answer kept under the key, or null. */
    public static String getCache(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            // The loop repeats because read may return fewer bytes than asked, and it stops early
            // if the file shrinks.
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Overwrites any earlier answer under the key. If writing fails, the partial file is deleted
     * so that getCache cannot return it.
     */
    public static void putCache(String key, String value) {
        File f = file(key);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            f.delete();
        }
    }

    private static File file(String key) {
        String name;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, so every name has 32 hex digits.
            name = String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            name = String.valueOf(key.hashCode());
        }
        return new File(new File(ApplicationsHelper.context().getCacheDir(), "api_cache"), name);
    }
}
