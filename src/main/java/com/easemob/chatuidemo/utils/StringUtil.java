/*
 * Blank check: text that trims to nothing, such as "  ", counts as null.
 */
package com.easemob.chatuidemo.utils;

/**
 * Text checks of the chat module.
 */
public class StringUtil {

    /** True for null, empty or blank text. */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }
}
