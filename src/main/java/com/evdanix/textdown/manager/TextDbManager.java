/*
 * Opens textdown.db once per process, on the first getInstance call, and keeps its DaoSession for
 * all callers. getInstance is synchronized, so two threads racing on the first call still open
 * only one database. The first call needs ApplicationsHelper.context() to be available.
 */
package com.evdanix.textdown.manager;

import android.content.Context;

import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.tool_core.helper.ApplicationsHelper;

/** The download database ("textdown.db" in the app's database folder). */
public class TextDbManager {

    private static TextDbManager instance;
    private final DaoSession daoSession;

    private TextDbManager() {
        daoSession = new DaoSession(ApplicationsHelper.context()
                .openOrCreateDatabase("textdown.db", Context.MODE_PRIVATE, null));
    }

    public static synchronized TextDbManager getInstance() {
        if (instance == null) {
            instance = new TextDbManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
