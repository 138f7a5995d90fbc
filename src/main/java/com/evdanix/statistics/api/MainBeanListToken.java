/*
 * Writes one info-level line per statistics record under TAG. The three track overloads are told
 * apart by their parameter lists, so the argument types of a call pick which record is logged.
 */
package com.evdanix.statistics.api;

import android.util.Log;

/**
 * The viewing statistics of live and recorded lessons: each record is written to the log.
 */
public class MainBeanListToken {

    private static final String TAG = "MainBeanListToken";

    /** Seconds a student watched a class's course. */
    public static void track(int userId, int studentId, int classId, int courseId, int seconds) {
        // For example, track(7, 8, 9, 10, 60) logs "watch user=7 student=8 class=9 course=10
        // seconds=60".
        Log.i(TAG, "watch user=" + userId + " student=" + studentId + " class=" + classId
                + " course=" + courseId + " seconds=" + seconds);
    }

    /** A consult opened from a live (type 1) or another place. */
    public static void track(int userId, String liveId, int skuId, String device, int type) {
        // Five arguments with a String second pick this overload rather than the watch one.
        Log.i(TAG, "consult user=" + userId + " live=" + liveId + " sku=" + skuId + " type=" + type);
    }

    /** Seconds a user stayed in a live or recording. */
    public static void track(int userId, String liveId, String courseId, int skuId, int type, String className,
                             String startTime, int seconds, String device) {
        Log.i(TAG, "stay user=" + userId + " live=" + liveId + " course=" + courseId + " sku=" + skuId
                + " type=" + type + " start=" + startTime + " seconds=" + seconds);
    }
}
