/*
 * Opens the online question bank the way a Home card would, and checks what it shows and what its
 * sync keeps. fromHomeCard adds data 0, tab_choose MIDDLE and home_navigation "1" to an intent for
 * any target class. One test checks the tab strip, pager and first set list of
 * Online_qbankBaseActivity_; the other checks what SyncService_ stores in the olqbank_sync
 * preferences. Both tests poll up to 60 times, 100 ms apart, because the content arrives only
 * after server.StubServer answers.
 */
package com.evdanix.online_qbank;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.online_qbank.service.SyncService_;
import com.evdanix.online_qbank.ui.Online_qbankBaseActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online question bank as Home's card opens it (middle school, subject 1), and its sync. */
@RunWith(RobolectricTestRunner.class)
public class OnlineQbankTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        StubServer.start();
    }

    private Intent fromHomeCard(Class<?> target) {
        return new Intent(app, target).putExtra("data", 0).putExtra("tab_choose", "MIDDLE")
                .putExtra("home_navigation", "1");
    }

    @Test
    public void fourTabsTheFirstListingItsSets() throws Exception {
        Online_qbankBaseActivity_ bank = Robolectric.buildActivity(Online_qbankBaseActivity_.class,
                fromHomeCard(Online_qbankBaseActivity_.class)).setup().get();
        // The tab strip's first child holds the four tab views; the third one is 真题, and the pager
        // has one page per tab.
        ViewGroup tabs = (ViewGroup) bank.online_home_taps.getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("真题", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(4, bank.online_home_viewPager.getAdapter().getCount());

        ListView sets = (ListView) bank.findViewById(com.evdanix.jsssx.R.id.olqbank_set_list);
        // Stops as soon as the list has rows, or after about six seconds; idle() runs the updates
        // posted to the main thread.
        for (int i = 0; i < 60 && sets.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(2, sets.getAdapter().getCount());
    }

    @Test
    public void syncKeepsChaptersTheirQuestionsAndRecords() throws Exception {
        // Flags 0 and start id 1 deliver the home-card intent to the service.
        Robolectric.buildService(SyncService_.class, fromHomeCard(SyncService_.class)).create().startCommand(0, 1);
        SharedPreferences kept = app.getSharedPreferences("olqbank_sync", 0);
        // Only sleeps, without idling the looper, and stops once records, sets_3 and
        // questions_5131 are all stored.
        for (int i = 0; i < 60 && !(kept.contains("records") && kept.contains("sets_3") && kept.contains("questions_5131")); i++) {
            Thread.sleep(100);
        }
        // Set 5112 listed under sets_1 has its own questions_5112 entry, which ties each stored
        // chapter list to the questions fetched for it.
        assertTrue(kept.getString("sets_1", "").contains("\"id\":5112"));
        assertTrue(kept.getString("questions_5112", "").contains("\"questions\""));
        assertTrue(kept.getString("questions_5131", "").contains("\"questions\""));
        assertTrue(kept.contains("records"));
    }
}
