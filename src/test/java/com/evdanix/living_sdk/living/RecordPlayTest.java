/*
 * Drives the recorded-lesson player under Robolectric: each test builds RecordPlayActivity from an
 * intent made by recording(), waits until the seek bar's max equals VODPlayer.DURATION and
 * RECORDPLAYING is set, then checks playback speed, seeking, resuming and the recommended-lesson
 * list. server.StubServer is started before every test, ahead of any activity launch. The resume
 * check launches a second activity with the same action and vod id after pausing the first, and
 * expects it to continue from where the first one stopped.
 */
package com.evdanix.living_sdk.living;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.living_sdk.living.cache.RecommendTeacherLesson;
import com.evdanix.xn.SlidingMenuContract;
import com.gensee.media.VODPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import static com.evdanix.living_sdk.living.LivingRoomTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordPlayTest {

    /**
     * Robolectric's application, used both as the Intent context and for reading the shared values
     * the player writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The list a caller hands over as the first item of "recommendList". */
    static class LessonList extends ArrayList<RecommendTeacherLesson> implements Parcelable {
        /**
         * Returns 0 because the list holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the element count and then each RecommendTeacherLesson through its own
         * writeToParcel; nothing specific to the ArrayList subclass goes into the parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this);
        }
    }

    /**
     * Runs before each test, so the server is up before any activity is built.
     */
    @Before
    public void startServer() {
        server.StubServer.start();
    }

    /**
     * Only action and vod vary; every other extra is fixed, so two intents built with the same
     * pair carry identical extras, which the resume check relies on.
     */
    private Intent recording(String action, String vod) {
        Intent intent = new Intent(app, RecordPlayActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("record_vodmsg", vod);
        intent.putExtra("title", "职业理念精讲回放");
        intent.putExtra("skuId", 2);
        intent.putExtra("CLASS_ID", 20101);
        intent.putExtra("STUDENT_ID", 9);
        intent.putExtra("COURSE_ID", 877);
        intent.putExtra("islogin", true);
        intent.putExtra("diff_pacage", "com.evdanix.app");
        return intent;
    }

    /**
     * setup() takes the activity through create, start and resume; only the activity is returned,
     * not its controller, so a caller of this helper cannot pause it.
     */
    private static RecordPlayActivity playing(Intent intent) throws Exception {
        final RecordPlayActivity player = Robolectric.buildActivity(RecordPlayActivity.class, intent).setup().get();
        waitUntil(() -> player.seekBar.getMax() == VODPlayer.DURATION && player.RECORDPLAYING);
        return player;
    }

    @Test
    public void playsAtTheChosenSpeedSeeksAndResumesFromHistory() throws Exception {
        ActivityController<RecordPlayActivity> controller =
                Robolectric.buildActivity(RecordPlayActivity.class, recording("record_online", "V7001")).setup();
        final RecordPlayActivity player = controller.get();
        waitUntil(() -> player.seekBar.getMax() == VODPlayer.DURATION && player.RECORDPLAYING);

        // One click moves the stored speed index from its default "0" to "1".
        player.iv_fast_play.performClick();
        assertEquals("1", SlidingMenuContract.getSharedValue(app, "fastplayIndex", "0"));
        // setProgress alone is not treated as a seek; calling the captured listener's
        // onStopTrackingTouch is what tells the activity that the drag has ended.
        player.seekBar.setProgress(600000);
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        // One idle second lets the seek settle before the reading; measuring across the following
        // second keeps the seek's own jump out of the difference.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int first = player.seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(first >= 600000);
        // 1.25x: a second of playing moves the recording on 1.25 s
        assertEquals(1250, player.seekBar.getProgress() - first);

        // Pausing first and then reading progress gives the position the activity had when it was
        // paused.
        controller.pause();
        final int left = player.seekBar.getProgress();
        // The progress must reach left but stay under left + 3000, e.g. left 601250 accepts 601250
        // to 604249, so a restart from zero or a large overshoot both fail.
        final RecordPlayActivity again = playing(recording("record_online", "V7001"));
        waitUntil(() -> again.seekBar.getProgress() >= left);
        assertTrue(again.seekBar.getProgress() < left + 3000);
    }

    @Test
    public void theTeacherListPlaysTheLessonChosenInIt() throws Exception {
        // The activity takes the first item of "recommendList", so the lessons travel as one
        // LessonList inside an outer ArrayList.
        LessonList lessons = new LessonList();
        lessons.add(new RecommendTeacherLesson(11, "王老师", "V8001", "职业理念", 12345, "cover/1.jpg"));
        lessons.add(new RecommendTeacherLesson(12, "李老师", "V8002", "教育法律法规", 40000, "cover/2.jpg"));
        ArrayList<LessonList> wrapped = new ArrayList<LessonList>();
        wrapped.add(lessons);
        // V8001 is the first lesson's id, so the first lesson is the one playing when the screen
        // opens.
        Intent intent = recording("record_recomment", "V8001");
        intent.putParcelableArrayListExtra("recommendList", wrapped);

        final RecordPlayActivity player = playing(intent);
        assertEquals(View.VISIBLE, player.mRecommentLVGroup.getVisibility());
        // the red packet is offered to viewers who are not VIP
        assertEquals(View.VISIBLE, player.hongbaoGroup.getVisibility());
        ListAdapter rows = player.mRecommentLV.getAdapter();
        // Two lessons give two rows.
        assertEquals(2, rows.getCount());
        View row = rows.getView(0, null, player.mRecommentLV);
        assertEquals("职业理念", ((TextView) row.findViewById(R.id.view_title)).getText().toString());
        // The first lesson carries 12345, and the row shows it in units of 万 with one decimal:
        // 12345 / 10000 = 1.2345, shown as 1.2万.
        assertEquals("1.2万", ((TextView) row.findViewById(R.id.view_num)).getText().toString());
        // The row of the lesson now playing has this background.
        assertEquals(0xfff0f0f0, ((ColorDrawable) row.findViewById(R.id.view_item_recommend_group).getBackground()).getColor());

        // Clicking the second row switches playback; the wait holds until playing resumes and the
        // loading cover is gone.
        rows.getView(1, null, player.mRecommentLV).performClick();
        waitUntil(() -> player.RECORDPLAYING && player.living_loading_bg.getVisibility() == View.GONE);
        // A null convertView makes the adapter build a fresh row, so its background reflects the
        // adapter's state after the switch.
        View chosen = rows.getView(1, null, player.mRecommentLV);
        assertEquals(0xfff0f0f0, ((ColorDrawable) chosen.findViewById(R.id.view_item_recommend_group).getBackground()).getColor());
    }
}
