/*
 * Temporary stand-in for the project's own screen PastExamListActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/exam/PastExamListActivity.java, stays in build-excludes.txt under
 * "Mandarin module: practice, smart test, exams and difficulty points"): it only gives the home page's shortcut the class its intent names.
 * Delete this file when the real screen joins the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PastExamListActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PastExamListActivity.class));
    }
}
