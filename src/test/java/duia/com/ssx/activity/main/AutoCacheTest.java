/*
 * Checks that opening the splash screen starts or stops a queued download according to two cache
 * preferences and the network state. Before each test, one stopped download is queued that points
 * at a local socket which never answers. The helper then sets the preferences and the network,
 * opens and destroys the splash, and counts the running tasks. The five calls in the test share
 * one queue, so each expected count also shows what the splash does to a task left running by the
 * call before.
 */
package duia.com.ssx.activity.main;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

import duia.com.ssx.activity.download.DownloadBinder;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.activity.download.Queues;
import duia.com.ssx.utils.PrefUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AutoCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** A host that takes the connection and never answers, so a started download keeps running. */
    private ServerSocket silent;

    @Before
    public void setUp() throws Exception {
        // The queue is reset before anything is added, so every test starts with only the download
        // registered here.
        Queues.restart();
        // Port 0 lets the system pick a free port. The socket accepts up to 10 pending connections
        // on loopback only, so no outside host is touched.
        silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        // The download URL is built from the chosen port, so a started task connects to the silent
        // socket and stays running instead of failing.
        Queues.stoppedDownload("http://127.0.0.1:" + silent.getLocalPort() + "/v.mp4", new byte[100]);
    }

    @After
    public void tearDown() throws Exception {
        silent.close();
    }

    /** Opens the splash with the settings and network given; returns how many downloads then run. */
    private int splash(boolean autoCache, boolean onMobileToo, Boolean wifi) {
        // Both keys are written before the activity is built, so the splash reads the values for
        // this call.
        PrefUtils.putBoolean(app, "is_start_cache", autoCache);
        PrefUtils.putBoolean(app, "is_start_234cache", onMobileToo);
        // The Boolean may be null; the last case in the test passes null to model having no
        // network at all.
        Queues.network(wifi);
        // The splash is taken through setup and then destroyed, so its effect on the queue is
        // final before the counts are read.
        Robolectric.buildActivity(WelcomeActivity.class).setup().destroy();
        DownloadBinder queue = DownloadService.getDownloadBinder(app);
        // The single queued download must still be listed after every call; only its running state
        // may change.
        assertEquals(1, queue.getDownloadInfoListCount());
        return queue.getTaskCount();
    }

    @Test
    public void splashStartsAndStopsDownloadsAsTheCacheSettingsAndNetworkAllow() {
        // Auto-cache off gives 0. With mobile allowed and no Wi-Fi it gives 1. Mobile disallowed
        // stops that running task (0). Wi-Fi starts it again (1). No network stops it (0).
        assertEquals(0, splash(false, true, true));
        assertEquals(1, splash(true, true, false));
        assertEquals(0, splash(true, false, false));
        assertEquals(1, splash(true, false, true));
        assertEquals(0, splash(true, true, null));
    }
}
