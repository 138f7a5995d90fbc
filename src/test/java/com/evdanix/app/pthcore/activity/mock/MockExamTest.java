/*
 * Follows the mock-exam flow from the home screen's entry through several stages. These are the
 * paper list, the past-paper quota for non-VIP users, a past paper's sample, the running paper's
 * preview, the result report (fireworks, share image, top-ten playback) and the reward pages.
 * Results are submitted through MandarinApi's submitExamResult before a screen opens, and the
 * screen then reads them back; the report tests each use a different user id. Settings that
 * screens read, such as the past-paper quota and the reward exam id, are written to shared
 * preferences before the screen is built.
 */
package com.evdanix.app.pthcore.activity.mock;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.exam.ExamPreviewActivity;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.main.home.PthHomeFragment;
import com.evdanix.app.pthcore.activity.mock.reward.RewardMainActivity;
import com.evdanix.app.pthcore.adapter.MockExamAdapter;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.MockExamPaperBean;
import com.evdanix.app.pthcore.utils.PthPathUtils;
import com.evdanix.app.pthcore.view.PTHFireworkDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.activity.main.ScreenWaits;
import duia.com.ssx.bean.User;
import server.StubServer;
import server.Vip;

import static duia.com.ssx.activity.main.ScreenWaits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's mock exams and rewards, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    /** A report's per-part analysis: two word parts and the essay. */
    private static final String ANALYSIS = "{\"groups\":["
            + "{\"contents\":[{\"score\":9.5,\"titles\":[{\"character\":\"八\",\"part\":\"1\",\"isRight\":\"1\",\"isBiaodianfuhao\":\"0\"}]}]},"
            + "{\"contents\":[{\"score\":18,\"titles\":[{\"character\":\"国家\",\"part\":\"1\",\"isRight\":\"0\",\"isBiaodianfuhao\":\"0\"}]}]},"
            + "{\"contents\":[{\"score\":27,\"titles\":[{\"character\":\"春\",\"part\":\"1\",\"isRight\":\"1\",\"isBiaodianfuhao\":\"0\"},"
            + "{\"character\":\"。\",\"part\":\"1\",\"isRight\":\"1\",\"isBiaodianfuhao\":\"1\"}]}]}]}";

    /**
     * The Robolectric application, used as the context for intents, preferences and login records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the stub server once before the first test of the class.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Saves a non-VIP user whose username is "user" plus the id. For example, 501 gives "user501".
     */
    private void login(int id, String mobile) {
        User user = new User();
        user.setId(id);
        user.setUsername("user" + id);
        user.setMobile(mobile);
        user.setVip("0");
        LoginRecord.save(app, user, "secret1");
    }

    /** The home page's mock-exam entry, followed to the mock home with its papers loaded. */
    private MockExamMainActivity openMockHome() throws InterruptedException {
        PthActivity pth = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        PthHomeFragment home = (PthHomeFragment) pth.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        // The home fragment's pages arrive after setup, and a page's view can appear later still,
        // so both waits must pass before the click.
        await(() -> !home.getChildFragmentManager().getFragments().isEmpty());
        Fragment page = home.getChildFragmentManager().getFragments().get(0);
        await(() -> page.getView() != null);
        page.getView().findViewById(R.id.prime_choiceness_simulate).performClick();
        Intent started = ScreenWaits.nextStartedActivity();
        // The target class is checked before building, so a wrong screen fails here rather than as
        // a cast or lookup error later.
        assertEquals(MockExamMainActivity.class.getName(), started.getComponent().getClassName());
        MockExamMainActivity mock = Robolectric.buildActivity(MockExamMainActivity.class, started).setup().get();
        RecyclerView list = mock.findViewById(R.id.rv_mock_exams);
        // The list holds the running paper and two past ones, so a count of 3 means the papers
        // have loaded.
        await(() -> list.getAdapter().getItemCount() == 3);
        // One more idle flushes any work posted after the list filled, before callers look up rows
        // by position.
        shadowOf(Looper.getMainLooper()).idle();
        return mock;
    }

    @Test
    public void theHomePagesMockEntryOpensTheMockHomeWithTheCurrentAndPastPapers() throws Exception {
        MockExamMainActivity mock = openMockHome();

        // Papers are ordered with the running one at index 0, followed by the past ones.
        MockExamAdapter adapter = (MockExamAdapter) ((RecyclerView) mock.findViewById(R.id.rv_mock_exams)).getAdapter();
        MockExamPaperBean current = adapter.getPapers().get(0);
        assertTrue(current.isProcessing());
        assertTrue(current.isBeginning());
        assertEquals("第三期普通话水平模拟考试", current.getExamName());
        // the past papers, latest first
        assertEquals(102, adapter.getPapers().get(1).getId());
        assertEquals(101, adapter.getPapers().get(2).getId());
        assertEquals("--", ((TextView) mock.findViewById(R.id.tv_mock_join_times)).getText().toString());
    }

    @Test
    public void theQuotaLetsANonVipUserOpenTheConfiguredNumberOfPastPapers() throws Exception {
        login(501, "13900000001");
        // A quota of "1" in the online-config preferences lets this non-VIP user open one past
        // paper. It must be written before the mock home opens.
        app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
                .putString("EndMockViewCount", "1").commit();
        MockExamMainActivity mock = openMockHome();
        RecyclerView list = mock.findViewById(R.id.rv_mock_exams);

        // Position 1 is paper 102, which uses up the single allowed view and opens its sample.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_item_mock).performClick();
        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(MockExamSampleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(102, started.getIntExtra("MOCK_EXAM_ID", 0));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cl_item_mock).performClick();
        // Paper 101 at position 2 exceeds the quota, so nothing starts.
        assertNull(ScreenWaits.nextStartedActivity());
        // the paper already seen stays open
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_item_mock).performClick();
        assertEquals(102, ScreenWaits.nextStartedActivity().getIntExtra("MOCK_EXAM_ID", 0));
    }

    @Test
    public void aPastPaperOpensItsSampleWithItsTitlesFromTheQuestionBankAndTheTopTen() throws Exception {
        login(503, "13900000003");
        app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
                .putString("EndMockViewCount", "1").commit();
        RecyclerView papers = openMockHome().findViewById(R.id.rv_mock_exams);
        papers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_item_mock).performClick();
        MockExamSampleActivity sample = Robolectric.buildActivity(MockExamSampleActivity.class,
                ScreenWaits.nextStartedActivity()).setup().get();

        RecyclerView parts = sample.findViewById(R.id.rv_mock_analyse);
        // Holds the title counts of the first two parts (as strings) and the essay's HTML, passed
        // out of the lambda through the array.
        String[] shown = new String[3];
        await(() -> {
            // The list is laid out on every round so the view holders for all three parts exist
            // before they are looked up.
            parts.measure(0, 0);
            parts.layout(0, 0, 1000, 6000);
            for (int part = 0; part < 2; part++) {
                RecyclerView titles = parts.findViewHolderForAdapterPosition(part).itemView.findViewById(R.id.rv_mock_analyse_content);
                // The count stays null until that part's nested list has an adapter.
                shown[part] = titles.getAdapter() == null ? null : "" + titles.getAdapter().getItemCount();
            }
            WebView essay = parts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.wv_item_mock_analyse_essay);
            // The essay reaches its WebView through loadDataWithBaseURL, so it is read from that
            // record and not from the last loaded URL.
            shown[2] = shadowOf(essay).getLastLoadDataWithBaseURL() == null ? null : shadowOf(essay).getLastLoadDataWithBaseURL().data;
            // The sample is ready once the essay HTML contains the expected sentence.
            return shown[2] != null && shown[2].contains("阳光照在湖面上");
        });
        // paper 102: a monosyllable, a phrase and the essay of four sentences, from the question bank
        assertEquals("1", shown[0]);
        assertEquals("1", shown[1]);
        assertEquals(View.VISIBLE, sample.findViewById(R.id.vp_card).getVisibility());
    }

    @Test
    public void aVipsTapOnTheRunningPaperOpensItsPreviewWhichStartsThatPaper() throws Exception {
        login(504, "13900000004");
        // Marks user 504 as VIP on the server. The screen learns this after opening, hence the
        // wait for the VIP sign below.
        Vip.grant(504);
        MockExamMainActivity mock = openMockHome();
        await(() -> mock.findViewById(R.id.iv_mock_user_vip_sign).getVisibility() == View.VISIBLE);
        RecyclerView papers = mock.findViewById(R.id.rv_mock_exams);
        // Taps the button of row 0, the running paper.
        papers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_mock_btn).performClick();
        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(ExamPreviewActivity.class.getName(), started.getComponent().getClassName());

        // the mock home sends the paper's id as an int, the past-exam list as a long
        ExamPreviewActivity preview = Robolectric.buildActivity(ExamPreviewActivity.class, started).setup().get();
        Intent[] test = new Intent[1];
        // Start is tapped on every round until an activity launches, because the first tap may
        // come before the preview has loaded.
        await(() -> {
            preview.findViewById(R.id.exam_preview_start_tv).performClick();
            test[0] = shadowOf(app).getNextStartedActivity();
            return test[0] != null;
        });
        // getLongExtra returns its default of 0 for an extra stored as an int, so this also checks
        // that the id travels as a long.
        assertEquals(103L, test[0].getLongExtra("ISE_ID_INTENT_KEY", 0));
    }

    /**
     * Holds the controller of the last report built, so a test can drive its pause, stop and
     * destroy after report returns.
     */
    private ActivityController<MockExamResultActivity> reportScreen;

    /** The report screen as the mock test's end opens it (ImmediatePracticePresenter): high score from 87. */
    private MockExamResultActivity report(int userId, double score) throws InterruptedException {
        // Clears the record of shown dialogs, so later checks only see this report's dialogs.
        ShadowDialog.reset();
        // The mobile number is "139000" plus the id. For example, 601 gives "139000601".
        login(userId, "139000" + userId);
        // Submits paper 101 with a duration of 754 s, which the screen shows as 12 min 34 s (12 ×
        // 60 + 34). blockingFirst waits for the server's answer before the screen opens.
        MandarinApi.getService().submitExamResult(101, 1, userId, score, 754, ANALYSIS, "user" + userId, "", "").blockingFirst();
        Intent intent = new Intent(app, MockExamResultActivity.class).putExtra("MOCK_EXAM_ID", 101);
        // The high-score flag is set only from 87 up. In these tests, 90 gets it, while 60, 50 and
        // 40 do not.
        if (score >= 87) {
            intent.putExtra("PRF_MOCK_HIGH_SCORE", true);
        }
        reportScreen = Robolectric.buildActivity(MockExamResultActivity.class, intent).setup();
        MockExamResultActivity result = reportScreen.get();
        TextView grade = result.findViewById(R.id.tv_mock_result_grade);
        // The grade text stays empty until the result has loaded.
        await(() -> grade.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void aReportOf90ShowsScoreRankAndFireworksAndOneOf60NoFireworks() throws Exception {
        MockExamResultActivity high = report(601, 90);
        // The score is shown with two decimals.
        assertEquals("90.00", ((TextView) high.findViewById(R.id.tv_mock_result_grade)).getText().toString());
        assertEquals("用时: 12分34秒", ((TextView) high.findViewById(R.id.tv_mock_result_duration)).getText().toString());
        // the fireworks: a dialog that shows past its first frame and goes away by itself after its animation
        PTHFireworkDialogFragment fireworks = (PTHFireworkDialogFragment) high.getSupportFragmentManager().findFragmentByTag("Firework");
        // Advancing 200 ms takes the dialog past its first frame before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(fireworks.getDialog().isShowing());
        // The fireworks dismiss themselves, so the test waits for the fragment to be removed.
        await(() -> !fireworks.isAdded());
        // the top ten recordings on their two cards
        assertEquals(View.VISIBLE, high.findViewById(R.id.vp_card).getVisibility());

        MockExamResultActivity low = report(602, 60);
        assertEquals("60.00", ((TextView) low.findViewById(R.id.tv_mock_result_grade)).getText().toString());
        assertEquals("排名: 12", ((TextView) low.findViewById(R.id.tv_mock_result_ranking)).getText().toString());
        // Score 60 sets no high-score flag, and no dialog is shown after the reset.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void theReportsShareDrawsItsScoreImage() throws Exception {
        MockExamResultActivity result = report(603, 50);
        // The old image is deleted first, so a file left from an earlier run cannot satisfy the
        // check.
        File image = new File(PthPathUtils.INSTANCE.getAppDataDir() + "/files/share/pic/share.png");
        image.delete();
        result.findViewById(R.id.iv_mock_result_share).performClick();
        await(() -> image.length() > 0);
    }

    @Test
    public void aTopTenRecordingPlaysInTheReportsPlayer() throws Exception {
        // the best recording of paper 101, as the player's media source knows it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://speech.example/package/mock_101_1.mp3"),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The media info registered above gives that source a duration of 20000 ms with no
        // preparation delay, so playback can start and advance.
        MockExamResultActivity result = report(604, 40);
        // Takes the first CardFragment in the manager's order.
        CardFragment first = null;
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardFragment && first == null) {
                first = (CardFragment) f;
            }
        }
        RecyclerView rows = first.getView().findViewById(R.id.recyclerView);
        // A layout pass creates the rows so position 0 has a view holder.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cp_item_mock_result_top3_play).performClick();

        assertEquals("王小明", ((TextView) result.findViewById(R.id.tv_mock_result_top3_name)).getText().toString());
        SeekBar progress = result.findViewById(R.id.pb_bottom_progress);
        // Progress above 0 shows that the recording is playing.
        await(() -> progress.getProgress() > 0);
        ImageView play = result.findViewById(R.id.iv_mock_result_top3_play);
        // getCreatedFromResId shows which drawable the button holds: the pause icon while playing.
        assertEquals(R.drawable.ic_mock_result_pause_audio, shadowOf(play.getDrawable()).getCreatedFromResId());
        // leaving the screen stops the recording
        reportScreen.pause().stop();
        assertEquals(R.drawable.ic_mock_result_play_audio, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Destroying the screen ends its lifecycle after the stop check.
        reportScreen.destroy();
    }

    @Test
    public void theRedPacketOpensTheRewardsWithRulesLastTopTenAndMyPrizes() throws Exception {
        login(701, "13800000000");
        MockExamMainActivity mock = openMockHome();

        mock.findViewById(R.id.redbag).performClick();
        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(RewardMainActivity.class.getName(), started.getComponent().getClassName());
        RewardMainActivity reward = Robolectric.buildActivity(RewardMainActivity.class, started).setup().get();

        // The three pages are taken by their order in the fragment manager: rules, ranking,
        // prizes.
        Fragment rules = reward.getSupportFragmentManager().getFragments().get(0);
        Fragment rank = reward.getSupportFragmentManager().getFragments().get(1);
        Fragment prizes = reward.getSupportFragmentManager().getFragments().get(2);
        RecyclerView ruleList = rules.getView().findViewById(R.id.recyclerView);
        // The rules have 4 rows as soon as the screen opens; the ranking and prizes load later and
        // are awaited.
        assertEquals(4, ruleList.getAdapter().getItemCount());
        RecyclerView rankList = rank.getView().findViewById(R.id.recyclerView);
        // The ranking list has 7 rows, while first place is shown in its own header views.
        await(() -> rankList.getAdapter() != null && rankList.getAdapter().getItemCount() == 7);
        assertEquals("王小明", ((TextView) rank.getView().findViewById(R.id.mock_no_1_name)).getText().toString());
        assertEquals("奖金： 300", ((TextView) rank.getView().findViewById(R.id.mock_no_1_reward)).getText().toString());
        RecyclerView prizeList = prizes.getView().findViewById(R.id.recyclerView);
        await(() -> prizeList.getAdapter() != null && prizeList.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aRankingOfTwoShowsBothPlacesAndNoFurtherRows() throws Exception {
        login(702, "13800000002");
        // Two results are submitted for paper 950: 88 for user 702 and 80 for user 703.
        MandarinApi.getService().submitExamResult(950, 1, 702, 88.0, 300, "", "张一", "", "").blockingFirst();
        MandarinApi.getService().submitExamResult(950, 1, 703, 80.0, 300, "", "李二", "", "").blockingFirst();
        // The reward screen reads its exam id from these preferences, so it must be written before
        // the screen is built.
        app.getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE).edit().putInt("examId", 950).commit();

        // The screen is built without extras; the exam id comes from the preferences.
        RewardMainActivity reward = Robolectric.buildActivity(RewardMainActivity.class).setup().get();
        Fragment rank = reward.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rankList = rank.getView().findViewById(R.id.recyclerView);
        // Both places are shown in the header views, so the list itself has 0 rows.
        await(() -> rankList.getAdapter() != null && rankList.getAdapter().getItemCount() == 0);
        assertEquals("李二", ((TextView) rank.getView().findViewById(R.id.mock_no_2_name)).getText().toString());
    }
}
