/*
 * Called once per BaseActivity.onCreate, right after super.onCreate.
 */
package com.evdanix.app.pthbase.base;

import android.os.Bundle;

/**
 * A screen's part that takes the state saved before the screen was re-created (null on a fresh
 * start), before the screen sets its views up.
 */
public interface BundleListener {

    void onRestoreState(Bundle savedInstanceState);
}
