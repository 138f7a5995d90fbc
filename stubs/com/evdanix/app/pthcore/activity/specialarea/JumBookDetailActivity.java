/*
 * Temporary stand-in for the project's own screen JumBookDetailActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/specialarea/JumBookDetailActivity.java, stays in
 * build-excludes.txt under "Mandarin module: special areas, area lists, live tab"): it only gives
 * PthUtils.openBookDetail the class its intent names. Delete this file when the real screen joins
 * the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.specialarea;

import android.app.Activity;

public class JumBookDetailActivity extends Activity {
}
