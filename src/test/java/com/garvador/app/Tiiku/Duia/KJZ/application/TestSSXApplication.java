package com.garvador.app.Tiiku.Duia.KJZ.application;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric boots this in place of the manifest's SSXApplication (it looks for "Test" + the
 * class name): the same start-up, with Fresco's native-library loader idle, as the JVM has no
 * .so files to load.
 */
public class TestSSXApplication extends SSXApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
