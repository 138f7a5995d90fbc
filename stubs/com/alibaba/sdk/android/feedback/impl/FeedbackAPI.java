/*
 * Stand-in for Alibaba's feedback SDK (vendor repository, not served): its feedback screen talks to
 * the vendor's service, which cannot be had. It keeps the extra information sent with a feedback;
 * opening the screen only records that it was asked for.
 */
package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

public class FeedbackAPI {

    private static JSONObject appExtInfo;
    private static int openCount;

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void openFeedbackActivity() {
        openCount++;
    }
}
