/*
 * Base for providers that turn practice titles into scored cards and a report Bundle, and that
 * save and restore their own state. One static DataStore is shared by every instance. The first
 * constructor opens it under the app files directory, so onSave, onRestore and clearStore act on
 * the same store whatever the subclass.
 */
package com.evdanix.app.pthcore.activity.immediate.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.app.pthbase.cache.DataStore;
import com.evdanix.app.pthcore.bean.CardContent;
import com.evdanix.app.pthcore.utils.AppContextHolder;

import java.io.File;
import java.util.List;

/**
 * CardProvider封装了Cards和Reports的生成以及保存和恢复
 *
 */
public abstract class CardProvider {
    Context context;
    private static DataStore store;

    public CardProvider(Context context) {
        this.context = context;
        if (store == null) {
            store = DataStore.open(new File(AppContextHolder.getApplication().getFilesDir(), "pth_im_data"));
        }
    }

    // 创建cards
    public abstract List<CardContent> buildCards(int type);

    // 生成或刷新Report
    public abstract Bundle buildReportBundle(Intent intent);

    public void onSave(Bundle ret) {
        saveState(store);
    }

    public abstract void saveState(DataStore store);

    public void onRestore(Bundle state) {
        restoreState(store);
    }

    public abstract void restoreState(DataStore store);

    /**
     * Clears keys written by every provider, not only this one, because the store is shared.
     */
    public void clearStore() {
        store.clear();
    }
}
