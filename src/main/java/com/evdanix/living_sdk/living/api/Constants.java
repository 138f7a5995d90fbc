/*
 * Static, non-final string tags naming kinds of chat-room message.
 */
package com.evdanix.living_sdk.living.api;

public class Constants {
    /**
     * 聊天室内 优惠券
     */
    public static String MSG_YHQ = "YHQ";
    public static String MSG_JC = "JC";
    public static String MSG_ZX = "ZX";
}
