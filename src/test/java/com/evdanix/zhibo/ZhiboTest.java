/*
 * Exercises the live-list tab hosted in a bare activity against the stub server. It covers the ad
 * cover, the consult broadcast, the today and coming-days lists, and the subscription state that
 * ZhiboHelper keeps per sku. Every test starts from openTab, which starts the server and commits
 * the tab synchronously, and ends with closeTab tearing the host down. Results arrive off the main
 * thread, so the tests poll through waitFor and waitForRows, which drain the main looper between
 * short sleeps. The child helper finds the tab's pages in its child fragment manager only after
 * idling, so that their views exist.
 */
package com.evdanix.zhibo;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.config.ZhiboHelper;
import com.evdanix.zhibo.launcher.LivingLauncher;
import com.evdanix.zhibo.utils.PrefUtils;
import com.evdanix.zhibo.zhibo.ZhiboFragment_;
import com.evdanix.zhibo.zhibo.jinqi.JinqiFragment_;
import com.evdanix.zhibo.zhibo.today.TodayFragment_;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live-list tab as the Mandarin module's live page hosts it (ZhiboFragment_ in a child
 * fragment manager), on the replacement server; the app booted with sku 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhiboTest {

    /**
     * The Robolectric application, whose shadow records sent broadcasts and which
     * LivingLauncher.init receives as its context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept, not just the activity, so that closeTab can drive the host through
     * the rest of its lifecycle.
     */
    private ActivityController<FragmentActivity> host;
    private ZhiboFragment_ tab;

    @Before
    public void openTab() throws Exception {
        StubServer.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The tab is added with commitNow so that getView is non-null as soon as setup returns,
        // before any test touches its views.
        tab = new ZhiboFragment_();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    @After
    public void closeTab() {
        // Drives the host to destroy so that the tab and its child fragments do not outlive this
        // test when the next one builds a new host.
        host.pause().stop().destroy();
    }

    @Test
    public void tabShowsTheAdOfItsPositionAndOrderAndOpensConsult() throws Exception {
        final SimpleDraweeView cover = (SimpleDraweeView) tab.getView().findViewById(R.id.coverImage);
        // The cover becomes visible only once the ad fetch has finished, so the image check below
        // waits for that first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cover.getVisibility() == View.VISIBLE;
            }
        });
        // sku 1, app type 8, position 2: order 1 of the two there
        assertTrue(cover.getController().isSameImageRequest(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri("http://images.example/zhibo/ad/sku1_live_banner.png")).build()));

        // The consult view answers by broadcasting. The shadow application records every broadcast
        // intent, so the actions are collected and searched instead of relying on the order they
        // were sent in.
        tab.getView().findViewById(R.id.sdv_Zhibo_Xn).performClick();
        List<String> actions = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        assertTrue(actions.contains("com.evdanix.jsssx.startxn"));
    }

    @Test
    public void vipOfTheSkuSeesNoAd() throws Exception {
        // The VIP flag is written after init and before refresh, so the refresh reads it for sku
        // 1. The cover starts out not visible, so polling for GONE could succeed before the
        // refresh has run. A fixed one-second wait and one idle are used instead.
        LivingLauncher.init(app, 1, 8, 7, "u7", "release", "com.garvador.jsssx.living.receiver");
        PrefUtils.putBoolean("zhibo_1_isSkuVip", true);
        tab.refresh();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tab.getView().findViewById(R.id.coverImage).getVisibility());
    }

    @Test
    public void todaysListComesFromTheServerInStateOrderAndASubscriptionSticks() throws Exception {
        final TodayFragment_ today = child(TodayFragment_.class);
        final StickyListHeadersListView list = (StickyListHeadersListView) today.getView().findViewById(R.id.listView);
        // Four rows are expected: the two classes named in the comment below are filtered out of
        // what the server returns.
        waitForRows(list, 4);
        // live, then upcoming by start time, then the replay; yesterday's class and another live type left out
        assertEquals("[302, 303, 304, 301]", ids(list).toString());

        // Builds a fresh row for position 1, class 303, without a recycled view. Clicking its
        // button flips the label and records the subscription in ZhiboHelper.
        View row = list.getAdapter().getView(1, null, list.getWrappedList());
        Button subscribe = (Button) row.findViewById(R.id.zhibo_item_subscribe);
        assertEquals("预约", subscribe.getText().toString());
        subscribe.performClick();
        assertEquals("已预约", subscribe.getText().toString());
        assertTrue(ZhiboHelper.isSubscribedTo("303"));

        // reloaded from the server, the class is still subscribed
        final Object before = list.getAdapter().getItem(1);
        // Refreshing reloads from the server. The wait below requires both four rows and a
        // different object at position 1, so the checks read reloaded data and not the item the
        // click already changed.
        today.refresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 4 && list.getAdapter().getItem(1) != before;
            }
        });
        assertTrue(((VideoList) list.getAdapter().getItem(1)).isSubscribe());
        row = list.getAdapter().getView(1, null, list.getWrappedList());
        assertEquals("已预约", ((TextView) row.findViewById(R.id.zhibo_item_subscribe)).getText().toString());
    }

    @Test
    public void comingDaysListShowsTheNextWeek() throws Exception {
        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        JinqiFragment_ recent = child(JinqiFragment_.class);
        StickyListHeadersListView list = (StickyListHeadersListView) recent.getView().findViewById(R.id.listView);
        waitForRows(list, 4);
        assertEquals("[305, 306, 307, 308]", ids(list).toString());
        // one header a day: days 1, 2, 2, 5
        assertEquals(list.getAdapter().getHeaderId(1), list.getAdapter().getHeaderId(2));
        assertFalse(list.getAdapter().getHeaderId(0) == list.getAdapter().getHeaderId(1));
    }

    @Test
    public void launcherSwitchesTheSkuTheListsAndTheSubscriptionsAnswered() throws Exception {
        final TodayFragment_ today = child(TodayFragment_.class);
        StickyListHeadersListView list = (StickyListHeadersListView) today.getView().findViewById(R.id.listView);
        waitForRows(list, 4);
        // Subscribing class 304 (position 2) answers 3. The refused unsubscribe further down
        // answers 4.
        assertEquals(3, ZhiboHelper.toggleSubscribe((VideoList) list.getAdapter().getItem(2)));

        // Switching to sku 2 reloads the same list view to a single row, 320. Class 304's
        // subscription is not seen there, so subscriptions are kept per sku.
        LivingLauncher.init(app, 2, 8, 0, "", "release", "com.garvador.jsssx.living.receiver");
        waitForRows(list, 1);
        assertEquals("[320]", ids(list).toString());
        assertFalse(ZhiboHelper.isSubscribedTo("304"));

        // Switching back to sku 1 shows 304 as subscribed again, before the list has even
        // reloaded.
        LivingLauncher.init(app, 1, 8, 0, "", "release", "com.garvador.jsssx.living.receiver");
        assertTrue(ZhiboHelper.isSubscribedTo("304"));
        // unsubscribing is refused when the host turns it off: the class stays subscribed
        PrefUtils.putBoolean("ZHIBO_SUBSCRIBE_CANCELABLE_KEY", false);
        // Waits for sku 1's four rows to come back, so that position 2 is class 304 again.
        waitForRows(list, 4);
        VideoList subscribed = (VideoList) list.getAdapter().getItem(2);
        assertTrue(subscribed.isSubscribe());
        // Because the cancelable flag is off, toggling a subscribed class answers 4 and leaves it
        // subscribed.
        assertEquals(4, ZhiboHelper.toggleSubscribe(subscribed));
        assertTrue(ZhiboHelper.isSubscribedTo("304"));
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T child(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the tab");
    }

    /**
     * Lists the VideoList ids in adapter order; toString renders them as in "[302, 303, 304,
     * 301]".
     */
    private static List<Integer> ids(StickyListHeadersListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((VideoList) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    private static void waitForRows(final StickyListHeadersListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter stays null until the first load arrives, so it is checked before
                // counting rows.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /**
     * Up to 60 rounds, each draining the main looper before checking and then sleeping 100 ms, for
     * about six seconds in total. Because it checks straight after draining, a condition that is
     * already met returns without sleeping.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
