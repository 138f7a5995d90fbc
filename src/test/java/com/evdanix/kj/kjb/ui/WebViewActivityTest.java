/*
 * Checks that the ui WebViewActivity builds a live-class address from the course id in its bundle
 * and the signed-in user's nickname, and loads it into play_webview. The expected address is
 * rebuilt here from AppConfig so the test follows whatever app type and user are configured.
 */
package com.evdanix.kj.kjb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.IdRes;
import com.evdanix.kj.kjb.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void theLiveClassPageBuildsItsAddressWithTheStoredNickname() throws Exception {
        ForumTests.signIn();
        String nickname = AppConfig.getUser().getUsername();
        int appType = AppConfig.getAppInfo().getApp_type();
        // App types 2, 7, 8 and 9 use the videoLive path segment and any other type uses live. For
        // example, type 7 with course 5 expects videoLive/go/5.
        String path = appType == 2 || appType == 7 || appType == 8 || appType == 9 ? "videoLive" : "live";
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", 5);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();

        // Uri.encode percent-encodes the nickname, so a name with spaces or non-ASCII characters
        // must appear in its encoded form.
        assertEquals("http://www.liveclass.example/" + path + "/go/5?nickName=" + Uri.encode(nickname),
                shadowOf((WebView) page.findViewById(IdRes.play_webview)).getLastLoadedUrl());
    }
}
