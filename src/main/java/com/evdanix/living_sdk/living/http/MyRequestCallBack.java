/*
 * Subclasses only write onResult. postCache must call setUrlDb and setTimeDb before sending,
 * because the row is built from those values when the answer comes.
 */
package com.evdanix.living_sdk.living.http;

import android.content.Context;

import com.evdanix.living_sdk.living.util.DB;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * The callback of HttpAsyncUtil.postCache: once the request is answered, its key and day (set by
 * postCache) are kept as a MyHttpCache row, and the reply goes to onResult.
 */
public abstract class MyRequestCallBack extends RequestCallBack<String> {

    private final Context context;
    private String urlDb;
    private String timeDb;

    public MyRequestCallBack(Context context) {
        this.context = context;
    }

    public void setUrlDb(String urlDb) {
        this.urlDb = urlDb;
    }

    public void setTimeDb(String timeDb) {
        this.timeDb = timeDb;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Without a key, as when the callback is used outside postCache, nothing is saved and the
        // reply still goes on to onResult.
        if (urlDb != null) {
            try {
                DB.getDB(context).save(new MyHttpCache(urlDb, timeDb));
            } catch (DbException e) {
                // not kept: the request may be sent again the same day
            }
        }
        // Runs after the save attempt, whether the row was kept or not.
        onResult(responseInfo.result);
    }

    public abstract void onResult(String result);
}
