/*
 * Opens the util WebViewActivity with a Bundle under "bundle" carrying the address, the IsBaoBan
 * flag and a title. The test checks that the shadow WebView last loaded exactly that address and
 * that the title bar shows the title. It also checks that the consult icon is visible and that
 * clicking it starts XNActivity. The DUIA_CHAT preference is written first because the expected
 * chat screen depends on it.
 */
package com.evdanix.kj.kjb.activity.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.ui.XNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void theBrowserLoadsItsAddressAndItsConsultIconOpensTheChatThePreferenceNames() throws Exception {
        // This is written before the activity is built so that, with "XNChat" stored, the consult
        // click is expected to start XNActivity.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "DUIA_CHAT", "XNChat");
        String url = "http://bbs.learning.example/topic/page?topicId=24380&onlyAuthor=0&page=1";
        Bundle bundle = new Bundle();
        bundle.putString("wevViewUrl", url);
        // IsBaoBan true is the case in which the consult icon must be VISIBLE.
        bundle.putBoolean("IsBaoBan", true);
        bundle.putString("titleStr", "报班咨询");
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();

        assertEquals(url, shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals("报班咨询", ((TextView) browser.findViewById(ResId.bar_title)).getText().toString());
        View consult = browser.findViewById(ResId.webview_qq_iv);
        assertEquals(View.VISIBLE, consult.getVisibility());
        consult.performClick();
        assertEquals(XNActivity.class.getName(), ForumTests.nextStartedActivity().getComponent().getClassName());
    }
}
