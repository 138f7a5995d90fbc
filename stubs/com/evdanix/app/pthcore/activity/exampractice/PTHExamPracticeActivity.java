/*
 * Temporary stand-in for the project's own screen PTHExamPracticeActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/exampractice/PTHExamPracticeActivity.java, stays in build-excludes.txt under
 * "Mandarin module: practice, smart test, exams and difficulty points"): it only gives the home page's shortcut the class its intent names.
 * Delete this file when the real screen joins the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.exampractice;

import android.app.Activity;

public class PTHExamPracticeActivity extends Activity {
}
