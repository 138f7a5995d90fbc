/*
 * Drives the Mandarin module's tips screens in Robolectric against StubServer, which is started
 * once before any test. Banners, nested fragments, adapters and pages all fill in after server
 * replies, so both tests poll with await. The live test starts PTHTipsActivity with SKU_ID 1,
 * walks down to TodayFragment_'s list, clicks rows and reads what each click stored in the
 * LVDataTransfer singleton. The tips test fetches each WebView's last URL with ServerCalls.get and
 * checks the HTML against ContentDao and ContentDetailDao.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.app.pthcore.activity.living.LivingFragment;
import com.evdanix.app.pthcore.activity.tips.PTHTipsActivity;
import com.evdanix.app.pthcore.activity.tips.PTHTipsWebActivity;
import com.evdanix.app.pthcore.activity.tips.TipsFragment;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.db.ContentDetailDao;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhibo.ZhiboFragment_;
import com.evdanix.zhibo.zhibo.today.TodayFragment_;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.com.ssx.activity.main.ServerCalls;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's live list (opened by its declared intent), tips list and tips page. */
@RunWith(RobolectricTestRunner.class)
public class PthTipsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Polls up to 100 rounds. Each round advances the paused main looper by 100 ms and sleeps 50
     * ms of real time so background threads can answer. A miss therefore fails after about 10 s of
     * looper time and 5 s of real time. The supplier is called again after the loop for both the
     * assertion and the result, so it must be free of side effects.
     */
    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 100 && found.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull(found.get());
        return found.get();
    }

    /**
     * Returns the first child fragment of the given type, or null while none is attached, so await
     * keeps polling.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void theLiveListShowsTheOrderOneAdAndOpensALiveRowInTheLiveRoomAndAReplayInPlayback() throws Exception {
        PTHTipsActivity tips = Robolectric.buildActivity(PTHTipsActivity.class,
                new Intent(app, PTHTipsActivity.class).putExtra("SKU_ID", 1)).setup().get();
        assertEquals("直播列表", ((TextView) tips.findViewById(R.id.pth_tv_tips_title)).getText().toString());
        LivingFragment living = (LivingFragment) tips.getSupportFragmentManager().findFragmentById(R.id.pth_fl_exam);
        SimpleDraweeView ad = living.getView().findViewById(R.id.living_ad_sdv);
        // The ad view turns visible only once the banner answer is in, so its image request is
        // checked after that.
        await(() -> ad.getVisibility() == View.VISIBLE ? ad : null);
        // the product's live-list banners: the one of order 1
        assertTrue(ad.getController().isSameImageRequest(Fresco.newDraweeControllerBuilder()
                .setUri(MandarinApi.getTuBaseUrl() + "pth/banner/live_list_ad.png").build()));
        // Each nested fragment is attached only after its parent's view exists, so every level is
        // awaited in turn.
        ZhiboFragment_ tab = await(() -> child(living, ZhiboFragment_.class));
        TodayFragment_ today = await(() -> child(tab, TodayFragment_.class));
        StickyListHeadersListView list = await(() -> {
            StickyListHeadersListView l = today.getView().findViewById(com.evdanix.zhibo.R.id.listView);
            // Waiting for exactly 4 rows guarantees that index 3 below is the last row.
            return l.getAdapter() != null && l.getAdapter().getCount() == 4 ? l : null;
        });

        // row 0 is on air now, the last row a replay
        VideoList live = (VideoList) list.getAdapter().getItem(0);
        // getView builds a fresh row view outside the list's layout. Clicking it runs the row's
        // handler, which stores the launch data read on the next line.
        list.getAdapter().getView(0, null, list.getWrappedList()).performClick();
        LivingVodBean opened = LVDataTransfer.getInstance().getLvData();
        assertEquals(live.getId(), opened.classID);
        // Bit 4 of action is clear for the live row (action & 4 == 0) and set for the replay (==
        // 4). skuID 1 is the SKU_ID passed at launch.
        assertEquals(0, opened.action & 4);
        assertEquals(1, opened.skuID);

        VideoList replay = (VideoList) list.getAdapter().getItem(3);
        list.getAdapter().getView(3, null, list.getWrappedList()).performClick();
        opened = LVDataTransfer.getInstance().getLvData();
        assertEquals(replay.getId(), opened.classID);
        assertEquals(4, opened.action & 4);
    }

    @Test
    public void theTipsListShowsTheQuestionBanksTextsAndATipOpensItsPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TipsFragment()).commitNow();
        WebView list = host.findViewById(R.id.pth_wv_tips);
        // Robolectric's WebView renders nothing, so the page is fetched directly from the URL the
        // fragment loaded.
        String listUrl = shadowOf(list).getLastLoadedUrl();
        String rows = ServerCalls.get(listUrl);
        // a row for each content of the question bank with a text, titled as the content
        Matcher row = Pattern.compile("<li><a href=\"([^\"]+contentId=(\\d+))\">([^<]+)</a>").matcher(rows);
        assertTrue(rows, row.find());
        long contentId = Long.parseLong(row.group(2));
        assertEquals(ContentDao.getInstance().getContentAndTitles(app, contentId).getTitle(), row.group(3));

        // a tapped row opens in the tips page, which shows the content's text
        String tipUrl = new URL(new URL(listUrl), row.group(1)).toString();
        // True means the client handled the link itself by starting an activity, so the next
        // started intent belongs to the tips page.
        assertTrue(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, tipUrl));
        PTHTipsWebActivity page = Robolectric.buildActivity(PTHTipsWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String tip = ServerCalls.get(shadowOf((WebView) page.findViewById(R.id.pth_wv_tips)).getLastLoadedUrl());
        assertTrue(tip, tip.contains(ContentDetailDao.getInstance().getByContentId(app, contentId).getDetail()));
    }
}
