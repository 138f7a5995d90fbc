/*
 * Temporary stand-in for the project's own screen PTHPracticeActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/practice/PTHPracticeActivity.java, stays in build-excludes.txt under
 * "Mandarin module: practice, smart test, exams and difficulty points" until its guide views and the
 * smart-test countdown join): it only gives the practice list's rows the class their intent names.
 * Delete this file when the real screen joins the build.
 */
package com.evdanix.app.pthcore.activity.practice;

import android.app.Activity;

public class PTHPracticeActivity extends Activity {
}
