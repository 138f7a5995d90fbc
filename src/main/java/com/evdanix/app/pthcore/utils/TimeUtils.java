/*
 * Time helpers that compute day starts in a fixed GMT+8 offset and format dates and study
 * durations as display strings.
 */
package com.evdanix.app.pthcore.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 获取今日0点的时间戳
     * @return 毫秒
     */
    public static long getTodayStartMillis() {
        // Midnight is computed in GMT+8 regardless of the device's zone, so on a device in another
        // zone it differs from local midnight.
        return getDayStartMillis(System.currentTimeMillis(), "GMT+8");
    }

    /**
     * 格式化为：10-31 20:12
     * 月-日 时:分
     */
    public static String formatMonthDayTime(String time){
        // Null or empty input, and any exception while parsing or formatting, gives "" rather than
        // null.
        if(!TextUtils.isEmpty(time)){
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
            try {
                Date date = com.blankj.utilcode.util.TimeUtils.string2Date(time);
                time = com.blankj.utilcode.util.TimeUtils.date2String(date, dateFormat);
            } catch (Exception e) {
                e.printStackTrace();
                time = "";
            }
        }else {
            time = "";
        }
        return time;
    }

    /**
     * 获取某个时间零点的时间戳
     * @param time ms
     * @param timeZone
     * @return ms
     */
    private static long getDayStartMillis(long time, String timeZone) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(TextUtils.isEmpty(timeZone) ? "GMT+8" : timeZone));
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static  String formatStudyDuration(long studyDurationSeconds) {
        if(studyDurationSeconds < 0) {
            return "0h";
        }

        // Seconds are truncated to whole minutes first. Under 30 minutes, even 0, gives "0.5h",
        // and 30 to 59 minutes gives "1h". Past that, 4000 s is 66 minutes (1 hour, 6 left),
        // giving "1.5h"; 5400 s is 90 minutes (30 left), giving "2h"; exactly 3600 s gives "1h".
        int minute = (int)(studyDurationSeconds / 60);
        if(minute < 30) {
            return "0.5h";
        }

        if(minute < 60) {
            return "1h";
        }

        int hour = (int)(minute / 60);
        int leftMinutes = (int)(minute % 60);
        if(leftMinutes > 0 && leftMinutes < 30) {
            return hour + ".5h";
        }else if(leftMinutes >= 30) {
            return (hour + 1) + "h";
        }else {
            return hour + "h";
        }
    }
}
