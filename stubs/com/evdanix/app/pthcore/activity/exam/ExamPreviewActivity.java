/*
 * Temporary stand-in for the project's own screen ExamPreviewActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/exam/ExamPreviewActivity.java, stays in build-excludes.txt under
 * "Mandarin module: practice, smart test, exams and difficulty points"): it only gives the mock-exam home's
 * start button the class its intent names.
 * Delete this file when the real screen joins the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.exam;

import android.app.Activity;

public class ExamPreviewActivity extends Activity {
}
