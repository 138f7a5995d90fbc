/*
 * Formats numbers for display: two-digit padded strings, minutes-and-seconds text, and a score
 * mapped onto one of six level labels, either on one line or split over two lines.
 */
package com.evdanix.app.pthcore.activity.mock;

import java.util.Locale;

public class MockFormatter {

    /**
     * Pads only values below 10, so 5 gives "05" while 10 and 123 are returned unchanged.
     */
    public static String twoDigits(int num) {
        return num < 10 ? "0" + String.valueOf(num) : String.valueOf(num);
    }

    /**
     * Uses integer division and remainder, so 125 gives 2 minutes and 5 seconds; neither part is
     * zero-padded.
     */
    public static String formatMinutesSeconds(int seconds) {
        return String.format(Locale.CHINA, "%1$d分%2$d秒", seconds / 60, seconds % 60);
    }

    /**
     * The top band, 97 to 100, includes both ends; the lower bands are half-open, so 92 falls in
     * the second band and 91 in the third. Any score below 60 or above 100 gets the no-level
     * label.
     */
    public static String getLevelLabelMultiline(int score) {
        if (97 <= score && 100 >= score) {
            return "一级\n甲等";
        } else if (92 <= score && 97 > score) {
            return "一级\n乙等";
        } else if (87 <= score && 92 > score) {
            return "二级\n甲等";
        } else if (80 <= score && 87 > score) {
            return "二级\n乙等";
        } else if (70 <= score && 80 > score) {
            return "三级\n甲等";
        } else if (60 <= score && 70 > score) {
            return "三级\n乙等";
        } else {
            return "无等级";
        }
    }

    /**
     * Uses the same bands as getLevelLabelMultiline without the line break, so the two must be
     * changed together.
     */
    public static String getLevelLabel(int score) {
        if (97 <= score && 100 >= score) {
            return "一级甲等";
        } else if (92 <= score && 97 > score) {
            return "一级乙等";
        } else if (87 <= score && 92 > score) {
            return "二级甲等";
        } else if (80 <= score && 87 > score) {
            return "二级乙等";
        } else if (70 <= score && 80 > score) {
            return "三级甲等";
        } else if (60 <= score && 70 > score) {
            return "三级乙等";
        } else {
            return "无等级";
        }
    }
}
