/*
 * Follows a lecture handout from the study screen's lecture list into the handout viewer, then on
 * to the chapter's video. On first opening, the viewer starts a download service. The test runs
 * that service by hand and waits for the viewer's WebView to show the handout, which is decoded
 * from the data: URL it loaded. A second viewer for the same intent starts no service and shows
 * the same content, and its title-bar button opens the video player with the chapter's first
 * video.
 */
package duia.com.ssx.activity.main;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.evdanix.jsssx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.service.DownloadLectureIntentService;

import static duia.com.ssx.activity.main.StudyScreens.click;
import static duia.com.ssx.activity.main.StudyScreens.listWithRows;
import static duia.com.ssx.activity.main.StudyScreens.openStudyFromHome;
import static duia.com.ssx.activity.main.StudyScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LectureContentActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The text of the page a data: URL of the handout viewer holds. */
    private static String page(WebView view) throws Exception {
        // A WebView that has loaded nothing reports a null URL; this returns "" for it, so
        // contains checks fail and no exception is thrown.
        String url = shadowOf(view).getLastLoadedUrl();
        // Everything after the first comma is Base64-decoded as UTF-8. If there is no comma,
        // indexOf gives -1 + 1 = 0, and the whole URL is decoded.
        return url == null ? "" : new String(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT), "UTF-8");
    }

    @Test
    public void aHandoutIsDownloadedThenShownAndItsChapterPlays() throws Exception {
        server.StubServer.start();
        // The intent comes from clicking row 0 of the lecture list on the study screen opened from
        // home.
        Intent open = click(listWithRows(openStudyFromHome(), R.id.lecture_lv), 0);
        assertEquals(LectureContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("职业理念", open.getStringExtra("titleName"));

        // Earlier service starts are cleared so that the next recorded one can only come from
        // building the viewer.
        shadowOf(app).clearStartedServices();
        LectureContentActivity viewer = Robolectric.buildActivity(LectureContentActivity.class, open).setup().get();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadLectureIntentService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records the start request, so the service is created and its start
        // command is run here by hand. Only then is the handout downloaded.
        Robolectric.buildService(DownloadLectureIntentService.class, download).create().startCommand(0, 1);
        waitUntil(() -> page(viewer.webView).contains("职业理念"));
        assertTrue(page(viewer.webView).contains("教育观"));

        // The viewer is built a second time with the same intent, after the download has finished.
        LectureContentActivity again = Robolectric.buildActivity(LectureContentActivity.class, open).setup().get();
        // No new service start means the second viewer used the handout already stored by the
        // first download.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(page(again.webView).contains("职业理念"));

        // The title-bar button of the viewer opens the player for this chapter's first video.
        again.findViewById(R.id.tv_bar_right).performClick();
        Intent play = ScreenWaits.nextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vid240101", play.getStringExtra("videoId"));
        assertEquals("教育观", play.getStringExtra("videoName"));
    }
}
