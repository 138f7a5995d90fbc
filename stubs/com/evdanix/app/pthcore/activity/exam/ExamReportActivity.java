/*
 * Temporary stand-in for the project's own screen ExamReportActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/exam/ExamReportActivity.java, stays in build-excludes.txt under
 * "Mandarin module: practice, smart test, exams and difficulty points"): it only gives the past-exam list's
 * report row and the VIP member page the class their intents name.
 * Delete this file when the real screen joins the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.exam;

import android.app.Activity;

public class ExamReportActivity extends Activity {
}
