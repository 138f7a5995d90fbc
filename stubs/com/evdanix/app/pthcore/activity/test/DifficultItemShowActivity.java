/*
 * Temporary stand-in for the project's own screen DifficultItemShowActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/test/DifficultItemShowActivity.kt, stays in build-excludes.txt under
 * "Mandarin module: practice, smart test, exams and difficulty points"): it only gives the home page's shortcut the class its intent names.
 * Delete this file when the real screen joins the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.test;

import android.app.Activity;

public class DifficultItemShowActivity extends Activity {
}
