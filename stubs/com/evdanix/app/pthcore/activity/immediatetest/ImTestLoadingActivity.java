/*
 * Temporary stand-in for the project's own screen ImTestLoadingActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/immediatetest/ImTestLoadingActivity.java, stays in build-excludes.txt under
 * "Mandarin module: practice, smart test, exams and difficulty points"): it only gives ImTestLauncher (the exam
 * preview's start button) the class its intent names.
 * Delete this file when the real screen joins the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.immediatetest;

import android.app.Activity;

public class ImTestLoadingActivity extends Activity {
}
