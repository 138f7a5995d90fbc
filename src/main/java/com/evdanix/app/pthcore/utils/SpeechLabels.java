/*
 * Maps speech-evaluation codes to Chinese display labels through two static lookup tables filled
 * once at class load.
 */
package com.evdanix.app.pthcore.utils;

import java.util.HashMap;

public class SpeechLabels {
    private static HashMap<Integer, String> errorTypeNames = new HashMap<>();
    private static HashMap<String, String> phoneNames = new HashMap<>();
    static {
        errorTypeNames.put(0, "正常");
        errorTypeNames.put(16, "漏读");
        errorTypeNames.put(32, "增读");
        errorTypeNames.put(64, "回读");
        errorTypeNames.put(128, "替换");

        phoneNames.put("sil", "静音");
        phoneNames.put("silv", "静音");
        phoneNames.put("fil", "噪音");
    }

    /**
     * 根据单词评测的错误类型获取其中文名称
     * @param readErrorType 主要的错误类型
     * @return 错误类型的中文名称，例如"正常"、"漏读"等
     */
    public static String getErrorTypeName(int readErrorType) {
        // Only the five listed codes have names; any other value, such as 8, returns null, so
        // callers must handle null.
        return errorTypeNames.get(readErrorType);
    }

    /**
     * 根据拼音和声韵母获取其中文名称
     * @param phoneText 拼音或声韵母
     * @return 有对应中文名称时返回中文名称，例如"静音"、"噪音"，否则返回原名称
     */
    public static String getPhoneName(String phoneText) {
        String phoneName = phoneNames.get(phoneText);
        // Unmatched text, such as the syllable "zh", comes back unchanged, and null input returns
        // null.
        return null != phoneName ? phoneName : phoneText;
    }
}
