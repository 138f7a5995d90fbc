/*
 * Checks the module's area screens against StubServer. LiveListActivity loads public live courses
 * grouped by day; each day row holds an inner RecyclerView of courses. The tests create and bind
 * view holders by hand, through each adapter, to click single rows. SystemCourseListActivity's
 * list is measured and laid out instead, so its real child views can be clicked. Loading is
 * asynchronous: waitFor and the other loops idle the main looper and sleep until data or an
 * adapter appears. A last test checks that DateUtils2's day index stays in order across a month
 * boundary.
 */
package com.evdanix.app.pthcore;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.activity.areaNew.bean.LiveItemListWithDay;
import com.evdanix.app.pthcore.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.live.LiveListActivity;
import com.evdanix.app.pthcore.activity.areaNew.system.SystemCourseListActivity;
import com.evdanix.app.pthcore.activity.areaNew.util.DateUtils2;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.db.SubscribeDao;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.living_sdk.living.RecordPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import duia.com.ssx.activity.main.ScreenWaits;
import pay.webview.PayWebActivity;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's area lists (public live courses by day, system courses) on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PthAreaListTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Gives up after 100 rounds of 20 ms, about two seconds, without failing; the asserts that
     * follow then report an empty list.
     */
    private static void waitFor(BaseQuickAdapter<?, ?> adapter) throws InterruptedException {
        for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theLiveListGroupsCoursesByDayAndASubscribeSticks() throws Exception {
        // skuId and fictitiousId are both 768, the sku the server answers for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)
                .putExtra("skuId", 768).putExtra("fictitiousId", 768);
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<LiveItemListWithDay, BaseViewHolder> days = (BaseQuickAdapter<LiveItemListWithDay, BaseViewHolder>) list.getAdapter();
        waitFor(days);

        // today and the coming week's days that have courses, each day's live and coming ones first
        assertEquals(3, days.getData().size());
        assertEquals(Arrays.asList(503, 502), ids(days.getData().get(0).getLiveItems()));
        assertEquals(Arrays.asList(504), ids(days.getData().get(1).getLiveItems()));
        assertEquals(Arrays.asList(505), ids(days.getData().get(2).getLiveItems()));

        // a tap on tomorrow's course (not started) subscribes to it, here and on the server
        BaseViewHolder day = days.onCreateViewHolder(new FrameLayout(activity), days.getItemViewType(2));
        days.onBindViewHolder(day, 2);
        RecyclerView inner = day.getView(R.id.recycler_view);
        RecyclerView.Adapter<BaseViewHolder> courses = inner.getAdapter();
        BaseViewHolder row = courses.onCreateViewHolder(new FrameLayout(activity), courses.getItemViewType(0));
        courses.onBindViewHolder(row, 0);
        // Clicking the row of a course that has not started subscribes to it.
        row.getView(R.id.root_view).performClick();
        // The row's label switches to the already-subscribed string at once.
        assertEquals(activity.getString(R.string.area_already_subscribe), row.<android.widget.TextView>getView(R.id.subscribe).getText().toString());
        // The subscription is also stored locally for course 504 and the current user.
        assertTrue(SubscribeDao.getInstance().isSubscribe(activity, 504, UserUtils.getUserId()));
        int count = 0;
        // The server updates asynchronously, so this polls for up to two seconds until the first
        // item of getRecentLive(768, 7) shows 42 subscribers.
        for (int i = 0; i < 100 && count != 42; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            count = KetangApi.getService().getRecentLive(768, 7).blockingFirst().getResInfo().get(0).getSubscribeNum();
        }
        assertEquals(42, count);
    }

    /** Today's course on air opens the live room in its room, the one before it its recording. */
    @Test
    public void todaysCoursesOpenTheLiveRoomAndTheReplayWithTheirIds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)
                .putExtra("skuId", 768).putExtra("fictitiousId", 768);
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<LiveItemListWithDay, BaseViewHolder> days = (BaseQuickAdapter<LiveItemListWithDay, BaseViewHolder>)
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        waitFor(days);
        // Position 1 is data index 0, today: its inner list holds on-air course 503 first and
        // finished course 502 second.
        BaseViewHolder today = days.onCreateViewHolder(new FrameLayout(activity), days.getItemViewType(1));
        days.onBindViewHolder(today, 1);
        RecyclerView.Adapter<BaseViewHolder> courses = today.<RecyclerView>getView(R.id.recycler_view).getAdapter();
        BaseViewHolder onAir = courses.onCreateViewHolder(new FrameLayout(activity), courses.getItemViewType(0));
        courses.onBindViewHolder(onAir, 0);
        BaseViewHolder past = courses.onCreateViewHolder(new FrameLayout(activity), courses.getItemViewType(1));
        courses.onBindViewHolder(past, 1);

        // The on-air course opens the live room: LivingSDKActivity with "C503" as URL_ADDRESS and
        // 503 as LIVEID.
        onAir.getView(R.id.root_view).performClick();
        Intent room = ScreenWaits.nextStartedActivity();
        assertEquals(LivingSDKActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("C503", room.getStringExtra("URL_ADDRESS"));
        assertEquals(503, room.getIntExtra("LIVEID", 0));
        // The finished course opens its recording: RecordPlayActivity with "C502" as record_vodmsg
        // and 502 as CLASS_ID.
        past.getView(R.id.root_view).performClick();
        Intent replay = ScreenWaits.nextStartedActivity();
        assertEquals(RecordPlayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("C502", replay.getStringExtra("record_vodmsg"));
        assertEquals(502, replay.getIntExtra("CLASS_ID", 0));
    }

    @Test
    public void theSystemCourseListLoadsAndOpensACoursesGoodsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemCourseListActivity.class)
                .putExtra("skuId", 768).putExtra("fictitiousId", 768).putExtra("app_type", 8);
        SystemCourseListActivity activity = Robolectric.buildActivity(SystemCourseListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // This activity sets its adapter only after loading, so the loop waits for the adapter
        // itself rather than for its data.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ProfessionalCourseItem, BaseViewHolder> courses = (BaseQuickAdapter<ProfessionalCourseItem, BaseViewHolder>) list.getAdapter();
        // the group-buy course and the recorded one are not system courses
        assertEquals(2, courses.getData().size());
        // The first system course is named "普通话二甲系统班".
        assertEquals("普通话二甲系统班", courses.getData().get(0).getName());

        // Without measure and layout the RecyclerView has no child views. A 1080×1920 pass makes
        // it create rows, so getChildAt(1), the second laid-out row, can be read and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(1);
        // That row shows the price "¥699".
        assertEquals("¥699", ((TextView) row.findViewById(R.id.price)).getText().toString());
        row.performClick();
        // Clicking it opens PayWebActivity with a URL carrying sku=768 and type=goods_list.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").contains("sku=768&type=goods_list"));
    }

    @Test
    public void theLastDayOfAMonthComesBeforeTheFirstOfTheNext() {
        // January 31 and February 1 differ by one day but also cross a month. An index built from
        // the day of the month alone would give 31 and 1 and put them the wrong way round; the
        // test requires Jan 31's index to be smaller.
        long jan31 = new GregorianCalendar(2026, Calendar.JANUARY, 31, 10, 0).getTimeInMillis();
        long feb1 = new GregorianCalendar(2026, Calendar.FEBRUARY, 1, 10, 0).getTimeInMillis();
        assertTrue(DateUtils2.getDayIndex(jan31) < DateUtils2.getDayIndex(feb1));
    }

    /**
     * Keeps the list order, so the asserts above check each day's course order as well as its
     * contents.
     */
    private static List<Integer> ids(List<PublicCourseItem> items) {
        Integer[] out = new Integer[items.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = items.get(i).getId();
        }
        return Arrays.asList(out);
    }
}
