/*
 * Formats epoch-millisecond timestamps with the device's default locale and time zone, and derives
 * small numbers from the formatted text. Each call builds a fresh SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.evdanix.app.pthcore.activity.areaNew.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    /**
     * 格式化获取时间 如：03月21日
     */
    public static String formatMonthDay(long timestame) {
        return format(timestame, "MM月dd日");
    }

    /**
     * 格式化获取时间 如：08：00
     */
    public static String formatHourMinute(long timestame) {
        return format(timestame, "HH:mm");
    }

    /**
     * 格式化获取时间 如：2016-03-01
     */
    public static String formatDate(long timestame) {
        return format(timestame, "yyyy-MM-dd");
    }

    /** 获取当前时间戳 */
    public static long currentTimeMillis(){
        return System.currentTimeMillis();
    }

    /**
     * 按指定格式格式化时间戳
     */
    private static String format(long timestame, String pattern){
        SimpleDateFormat sdf =
                new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault()) ;
        // The long is boxed and taken by DateFormat as milliseconds since the epoch.
        return sdf.format(timestame);
    }

    /** 同一天内的两个时间相距的分钟数 */
    public static long minutesBetween(String startTime, String endTime){
        // Each side is parsed as the hours before the colon times 60, plus the minutes after it;
        // "08:00" to "09:30" gives 480 and 570, so the result is 90, and an end before the start
        // gives a negative result.
        int startMin = Integer.valueOf(startTime.substring(0, startTime.indexOf(":"))) * 60 +
                        Integer.valueOf(startTime.substring(startTime.indexOf(":") + 1));
        int endMin = Integer.valueOf(endTime.substring(0, endTime.indexOf(":"))) * 60 +
                        Integer.valueOf(endTime.substring(endTime.indexOf(":") + 1));
        return endMin - startMin;
    }

    /** 获取时间戳的年份，取出该日期的年份 2016*/
    public static int getYear(long timestame) {
        // The first four characters of the yyyy-MM-dd text are the year, so a timestamp in 2016
        // gives 2016.
        return Integer.valueOf(formatDate(timestame).substring(0, 4));
    }

    /** 计算日期序号：月份 * 31 + 日 */
    public static int getDayIndex(long timestame) {
        // For example, 2016-03-21 gives 3*31+21 = 114. Only month and day count, so the same date
        // in different years gives the same index.
        return Integer.valueOf(formatDate(timestame).substring(5, 7)) * 31 + Integer.valueOf(formatDate(timestame).substring(8));
    }

}
