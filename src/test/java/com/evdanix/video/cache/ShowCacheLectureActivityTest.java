/*
 * Opens the cached-lecture page from an explicit intent carrying lectureName and lecturePath, and
 * checks that the name becomes the bar title and the path is loaded into the web view. It then
 * fires the web view client's error callback by hand, expects the no-network layout to appear, and
 * taps that layout to reload the same path and hide the layout again.
 */
package com.evdanix.video.cache;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The video module's cached-lecture page, opened by its declared intent. */
@RunWith(RobolectricTestRunner.class)
public class ShowCacheLectureActivityTest {

    @Test
    public void showsTheLectureAndRetriesAfterAFailedLoad() {
        String path = "file:///sdcard/jsSSX/lecture/中学/第一章.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCacheLectureActivity.class)
                .putExtra("lectureName", "第一章").putExtra("lecturePath", path);
        ShowCacheLectureActivity page = Robolectric.buildActivity(ShowCacheLectureActivity.class, intent).setup().get();

        assertEquals("第一章", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.cache_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(path, shadow.getLastLoadedUrl());

        View noNetwork = page.findViewById(R.id.nonetwork_layout);
        // Calls the client's error callback directly with the lecture path as the failing URL,
        // which is the only trigger for the no-network layout in this test.
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", path);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        // Loading a blank page first moves getLastLoadedUrl away from the path. The check after
        // the click therefore proves that the retry loaded the path again and is not still seeing
        // the first load.
        web.loadUrl("about:blank");
        noNetwork.performClick();
        assertEquals(path, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, noNetwork.getVisibility());
    }
}
