/*
 * Checks three web-backed pages. The ad page appends uid, password and appType to its url extra,
 * adding a scheme and choosing "?" or "&" as needed. The planner page loads a fixed address under
 * its title. The follow page copies an id to the clipboard and starts the messenger. A user set on
 * SSXApplication stays set across tests, so logOut resets it after each one.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.bean.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // the logged-in user is held in a static field, which outlives the test's Application
        ((SSXApplication) app).resetUser();
    }

    /**
     * Returns the last URL the shadow of the given web view loaded, which is the page's address
     * after the activity has built it.
     */
    private static String loaded(android.app.Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void adPageCarriesTheUserToItsAddress() {
        Intent ad = new Intent(app, AdMsgActivity.class).putExtra("url", "www.learning.example/ad?id=3");
        assertEquals("http://www.learning.example/ad?id=3&uid=0&password=&appType=8",
                loaded(Robolectric.buildActivity(AdMsgActivity.class, ad).setup().get(), R.id.msgwebView));

        User user = new User();
        user.setId(12);
        user.setPassword("p w");
        ((SSXApplication) app).setUser(user);
        // Replaces the url extra on the same intent. This url has no query, so "?" starts the
        // parameters, and the password "p w" is percent-encoded as "p%20w".
        ad.putExtra("url", "http://www.learning.example/ad");
        assertEquals("http://www.learning.example/ad?uid=12&password=p%20w&appType=8",
                loaded(Robolectric.buildActivity(AdMsgActivity.class, ad).setup().get(), R.id.msgwebView));
    }

    @Test
    public void studyPlannerLoadsTheAppsPlannerPage() {
        WebTeacherActivity planner = Robolectric.buildActivity(WebTeacherActivity.class).setup().get();
        // The planner's address is fixed, with no user or sku parameters added.
        assertEquals("http://api.learning.example/duiaApp/learningTeacher?tag=jsssx", loaded(planner, R.id.webView));
        assertEquals("学习规划师", ((TextView) planner.findViewById(R.id.bar_title)).getText().toString());
    }

    @Test
    public void followAccountCopiesTheIdAndOpensTheMessenger() {
        WXActivity wx = Robolectric.buildActivity(WXActivity.class).setup().get();
        // The id shown on the page is fixed text.
        assertEquals("291051", ((TextView) wx.findViewById(R.id.tv_07)).getText().toString());

        wx.findViewById(R.id.rl_wx).performClick();

        // Tapping the row copies the wx_wxid string resource to the clipboard and starts the
        // messenger's launcher activity. Robolectric only records that start and does not resolve
        // it.
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app.getString(R.string.wx_wxid), clip.getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI",
                shadowOf(wx).getNextStartedActivity().getComponent().getClassName());
    }
}
