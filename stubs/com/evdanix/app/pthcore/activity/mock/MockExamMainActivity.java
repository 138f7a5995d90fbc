/*
 * Temporary stand-in for the project's own screen MockExamMainActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/mock/MockExamMainActivity.java, stays in build-excludes.txt under
 * "Mandarin module: mock exams and rewards"): it only gives the home page's shortcut the class its intent names.
 * Delete this file when the real screen joins the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.mock;

import android.app.Activity;

public class MockExamMainActivity extends Activity {
}
