/*
 * Holds four shared public static int result codes, read by name.
 */
package com.evdanix.app.pthcore.utils;

public class ResultCodes {
    public static int codeOne = 65537;
    public static int codeTwo = 131073;
    public static int codeThree = 131074;
    public static int codeFour = 131075;
}
