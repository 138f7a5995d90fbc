/*
 * Holds the single DownloadBinder in a static field and starts this service alongside it, so the
 * queue outlives any screen. The service offers no binding. When it is destroyed, it saves every
 * queued download's state through the binder.
 */
package duia.com.ssx.activity.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

/**
 * Keeps the app's one download queue. The static accessors create the queue on first use, with
 * the application context, and start this service so that downloads go on while no screen shows
 * them. getDownloadBinder, getDownloadManager and getBinder all return the same queue.
 */
public class DownloadService extends Service {

    private static DownloadBinder downloadBinder;

    /**
     * Synchronized so two threads asking at once cannot create two queues. The application context
     * is used so the queue never holds on to a screen.
     */
    public static synchronized DownloadBinder getDownloadBinder(Context context) {
        if (downloadBinder == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext()
                    : context;
            downloadBinder = new DownloadBinder(appContext);
            appContext.startService(new Intent(appContext, DownloadService.class));
        }
        return downloadBinder;
    }

    public static DownloadBinder getDownloadManager(Context context) {
        return getDownloadBinder(context);
    }

    public static DownloadBinder getBinder(Context context) {
        return getDownloadBinder(context);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getDownloadBinder(this);
        // START_STICKY asks the system to restart the service after it is killed. onStartCommand
        // then only makes sure the queue exists.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadBinder != null) {
            try {
                // Writes each active download's live handler state to the database. A later
                // startup then loads those records and shows them as CANCELLED.
                downloadBinder.backupDownloadInfoList();
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        super.onDestroy();
    }
}
