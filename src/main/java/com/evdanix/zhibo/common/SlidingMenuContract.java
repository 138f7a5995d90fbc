package com.evdanix.zhibo.common;

/** Names the live module shares with the host app's side menu. */
public class SlidingMenuContract {

    /** Broadcast of the exam-countdown reminder (extra "exame": "30", "60" or "100" days left). */
    public static final String ACTION_EXAM_ALARM = "com.evdanix.zhibo.action.EXAM_ALARM";
}
