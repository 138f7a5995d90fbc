/*
 * A test-only application that prepares two libraries and then runs the production start-up.
 */
package com.garvador.app.Tiiku.Duia.KJZ.application;

import com.blankj.utilcode.util.Utils;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric boots this in place of the manifest's SSXApplication (it looks for "Test" + the
 * class name): the same start-up, with Fresco's native-library loader idle, as the JVM has no
 * .so files to load. The utility library follows this test's application (on a device there is
 * one per process; here each test has its own, and the library would keep the first test's
 * screens as the top one).
 */
public class TestSSXApplication extends SSXApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Utils.init(this);
        // Both calls come before super.onCreate, so the start-up finds the loader idle and the
        // utility library bound to this application.
        super.onCreate();
    }
}
