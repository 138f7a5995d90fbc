/*
 * Drives the smart-test and exam screens end to end under Robolectric, against StubServer and an
 * audio source fed through ShadowAudioRecord. The helpers work together: microphone decides how
 * loud each recording take is, await and frames move the main looper's clock, and login stores the
 * user whose id the screens send. runToLastPart and runParts step ImmediateActivity through its
 * three parts and the ExamStageActivity breaks between them. Server state lasts across tests, so
 * each test picks its own user id and paper to keep its counts and ranks apart.
 */
package com.evdanix.app.pthcore;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.activity.exam.ExamReportActivity;
import com.evdanix.app.pthcore.activity.exam.ExamStageActivity;
import com.evdanix.app.pthcore.activity.immediate.ImmediateActivity;
import com.evdanix.app.pthcore.activity.immediate.ImmediateResultActivity;
import com.evdanix.app.pthcore.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.pthcore.activity.immediatetest.ImmediateTestActivity;
import com.evdanix.app.pthcore.activity.immediatetest.ImmediateTestReportActivity;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.main.home.PthHomeFragment;
import com.evdanix.app.pthcore.activity.mock.MockExamResultActivity;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHEventMsg;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.db.TitleDao;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;
import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smart test: its landing page from the home tile, the countdown and its microphone gate, the
 * test runner on the speech engine's stand-in, its report and the report kept on the server; an exam
 * run with its stage breaks.
 */
@RunWith(RobolectricTestRunner.class)
public class PthSmartTestTest {

    /**
     * The application serves as context for intents, permissions and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // Started once for the class; one test stops it for a while and starts it again before
        // leaving.
        StubServer.start();
    }

    @After
    public void tearDown() {
        // Clearing the source provider keeps one test's microphone from feeding the recorders of
        // the next.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Polls up to 200 times, about 20 s of looper time and 10 s of real time. The real sleep lets
     * recorder and network threads move while the clock runs. The final assertion fails the test
     * if the condition never became true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the clock run, a frame at a time (the screens' animations go by frames). */
    private static void frames(int millis) {
        // Steps of 16 ms round up: 4000 gives 250 steps, 1500 gives 94 steps, or 1504 ms.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * The microphone, one take (recorder) after the other: take n is a 200 Hz square wave of
     * height 3000 for loud[n] tenths of a second, then silence.
     */
    private static void microphone(int... loud) {
        // One source per AudioRecord; the map is concurrent because recorder threads ask for
        // sources off the main thread.
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> takes = new ConcurrentHashMap<>();
        // computeIfAbsent hands every read of the same recorder the same source, so its sample
        // count keeps running.
        ShadowAudioRecord.setSourceProvider(record -> takes.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            // A take's length comes from its order among the takes made so far; past the array's
            // end the last value repeats, so microphone(20) gives every take 2 s.
            final int tenths = loud[Math.min(takes.size(), loud.length - 1)];
            // n counts 16-bit samples across all reads of this take.
            int n;

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                // Fills pairs of bytes; an odd last byte of the buffer is left as it was, yet the
                // full size is reported.
                for (int i = 0; i + 1 < size; i += 2, n++) {
                    // 1600 samples make a tenth of a second at 16 kHz, so 20 tenths is 32000
                    // samples. The sign flips every 40 samples, giving an 80-sample period, which
                    // is 200 Hz at that rate.
                    short s = n >= tenths * 1600 ? 0 : (n / 40) % 2 == 0 ? (short) 3000 : (short) -3000;
                    // Low byte first, then high: little-endian 16-bit PCM.
                    buf[offset + i] = (byte) s;
                    buf[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    // The short pause paces the reads so a recorder thread does not spin through
                    // seconds of audio at once.
                    Thread.sleep(2);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        }));
    }

    /**
     * Stores a signed-in user with the given id; the screens send this id with their results.
     */
    private static void login(int id) {
        User user = new User();
        user.setId(id);
        user.setUsername("hua");
        user.setVip("0");
        LoginRecord.save(RuntimeEnvironment.getApplication(), user, "secret1");
    }

    /**
     * Pairs titles[i] with scores[i]; titles sets the count, so a shorter score array throws.
     */
    private static PTHTestServerBean.GroupBean group(String name, String[] titles, double[] scores) {
        PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
        group.setGroupName(name);
        List<PTHTestServerBean.GroupBean.ContentBean> contents = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            PTHTestServerBean.GroupBean.ContentBean content = new PTHTestServerBean.GroupBean.ContentBean();
            content.setTitle(titles[i]);
            content.setScore(scores[i]);
            contents.add(content);
        }
        group.setContents(contents);
        return group;
    }

    /**
     * Reads the first data set's entries in order, one per scored item.
     */
    private static List<Float> radar(ImmediateTestReportActivity report) {
        List<Float> values = new ArrayList<>();
        for (RadarEntry e : ((RadarChart) report.findViewById(R.id.pth_rc_power_radar_chart))
                .getData().getDataSets().get(0).getEntries()) {
            values.add(e.getValue());
        }
        return values;
    }

    @Test
    public void aFreshReportScoresTheEngineResultsKeepsThemAndTheHomeTilesTestPageReopensThem() throws Exception {
        // User 79's kept report is what the landing page later offers to reopen.
        login(79);

        // the runner's result: the engine's 0..5 scores per item
        PTHTestServerBean result = new PTHTestServerBean();
        // Each engine score times 20 gives the shown value: 4.2, 3.5 and 4.8 become 84, 70 and 96.
        result.setGroups(Arrays.asList(
                group("单音节", new String[] {"声母", "韵母"}, new double[] {4.2, 3.5}),
                group("双音节", new String[] {"声调"}, new double[] {4.8})));
        ImmediateTestReportActivity report = Robolectric.buildActivity(ImmediateTestReportActivity.class,
                new Intent(app, ImmediateTestReportActivity.class).putExtra("REPORT_DATA_KEY", result)).setup().get();
        // 84, 70 and 96: their average 83.33 shows as 83
        assertEquals("83", ((TextView) report.findViewById(R.id.pth_tv_test_score)).getText().toString());
        // The radar has one entry per item, single syllables first, in group order.
        assertEquals(Arrays.asList(84f, 70f, 96f), radar(report));
        // The strongest item is the 96 one and the weakest the 70 one, named by their content
        // titles.
        assertEquals("1、你相对擅长的是声调", ((TextView) report.findViewById(R.id.pth_tv_test_explain1)).getText().toString());
        assertEquals("2、你相对薄弱的是韵母", ((TextView) report.findViewById(R.id.pth_tv_test_explain2)).getText().toString());

        PthActivity home = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        PthHomeFragment homeFragment = (PthHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        // The home fragment adds its child pages after it starts, so the test waits for the first
        // one.
        await(() -> !homeFragment.getChildFragmentManager().getFragments().isEmpty());
        Fragment page = homeFragment.getChildFragmentManager().getFragments().get(0);
        // The home tile's click only starts ImmediateTestActivity, which the next line reads back.
        page.getView().findViewById(R.id.prime_choiceness_ai).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(ImmediateTestActivity.class.getName(), tile.getComponent().getClassName());

        ImmediateTestActivity landing = Robolectric.buildActivity(ImmediateTestActivity.class, tile).setup().get();
        View lookReport = landing.findViewById(R.id.im_look_reslut);
        // The look-report button shows once the landing page has found user 79's kept report on
        // the server.
        await(() -> lookReport.getVisibility() == View.VISIBLE);
        lookReport.performClick();
        Intent again = shadowOf(landing).getNextStartedActivity();
        // Reopening from the landing page's intent gives the same 83 and the same radar, so what
        // was kept round-trips.
        ImmediateTestReportActivity kept = Robolectric.buildActivity(ImmediateTestReportActivity.class, again).setup().get();
        assertEquals("83", ((TextView) kept.findViewById(R.id.pth_tv_test_score)).getText().toString());
        assertEquals(Arrays.asList(84f, 70f, 96f), radar(kept));
    }

    @Test
    public void aFreshReportRecreatedAsOnRotationKeepsItsScoresAndIsNotSubmittedAgain() throws Exception {
        login(80);
        // The count is taken before the report opens because earlier runs may already have stored
        // results for user 80.
        int before = storedCount();
        PTHTestServerBean result = new PTHTestServerBean();
        result.setGroups(Arrays.asList(group("单音节", new String[] {"声母", "韵母"}, new double[] {4.2, 3.5})));
        ActivityController<ImmediateTestReportActivity> screen = Robolectric.buildActivity(ImmediateTestReportActivity.class,
                new Intent(app, ImmediateTestReportActivity.class).putExtra("REPORT_DATA_KEY", result)).setup();
        // 84 and 70 average to 77.
        assertEquals("77", ((TextView) screen.get().findViewById(R.id.pth_tv_test_score)).getText().toString());
        // A fresh report stores itself once, so the count grows by exactly one.
        await(() -> storedCount() == before + 1);

        // recreate destroys the activity and builds a new one from the saved state, as a rotation
        // does.
        screen.recreate();
        assertEquals("77", ((TextView) screen.get().findViewById(R.id.pth_tv_test_score)).getText().toString());
        assertEquals(Arrays.asList(84f, 70f), radar(screen.get()));
        // About 1 s of looper time and 0.5 s of real time give a second submission the chance to
        // arrive before the count is checked again.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(before + 1, storedCount());
    }

    private static int storedCount() {
        // Reads the server's count of kept smart tests for user 80, the user the second test signs
        // in.
        return MandarinApi.getService().getImmediateTest(80, 8, 1).blockingFirst().getResInfo().getCount();
    }

    @Test
    public void aSmartTestAsksForTheMicrophoneCountsDownAndReportsWhatTheEngineScoredOfEachCard() throws Exception {
        login(81);
        ImmediateTestActivity landing = Robolectric.buildActivity(ImmediateTestActivity.class,
                new Intent(app, ImmediateTestActivity.class)).setup().get();
        // The test button opens ImTestLoadingActivity, the countdown that gates the run.
        landing.findViewById(R.id.im_test).performClick();
        Intent start = shadowOf(landing).getNextStartedActivity();
        assertEquals(ImTestLoadingActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<ImTestLoadingActivity> gate = Robolectric.buildActivity(ImTestLoadingActivity.class, start).setup();
        // without the microphone it is asked for, and no test starts
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
                shadowOf(gate.get()).getLastRequestedPermission().requestedPermissions);
        // The whole countdown passes without the permission, and the gate only asks for it.
        frames(4000);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gate.get()).getNextStartedActivity().getAction());
        // Nothing else was started, so no test ran without the microphone.
        assertNull(shadowOf(gate.get()).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Pausing and resuming makes the gate check the permission again now that it is granted.
        gate.pause().resume();
        frames(4000);
        Intent run = shadowOf(gate.get()).getNextStartedActivity();
        assertEquals(ImmediateActivity.class.getName(), run.getComponent().getClassName());
        // Source 1 is the smart test, the code the report flow and server use to tell it from
        // exams.
        assertEquals(1, run.getIntExtra("IM_SOURCE", 0));

        // four cards (two of six single syllables, words, a text); the second one is read for a
        // third of its time; each take ends after 5 s of silence
        microphone(20, 6, 200, 200);
        // The takes last 2 s, 0.6 s, 20 s and 20 s, in card order.
        ActivityController<ImmediateActivity> screen = Robolectric.buildActivity(ImmediateActivity.class, run).setup();
        ImmediateActivity runner = screen.get();
        // The run ends by starting its report, which is what the test waits for.
        await(() -> shadowOf(runner).peekNextStartedActivity() != null);
        Intent reportIntent = shadowOf(runner).getNextStartedActivity();
        assertEquals(ImmediateTestReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        // The runner closes itself as it hands over to the report.
        assertTrue(runner.isFinishing());
        // stopped, it no longer hears the stage breaks of later runs
        screen.pause().stop();
        PTHTestServerBean result = (PTHTestServerBean) reportIntent.getSerializableExtra("REPORT_DATA_KEY");
        List<PTHTestServerBean.GroupBean.ContentBean> singles = result.getGroups().get(0).getContents();
        // The full 2 s take scores above 4; the 0.6 s take scores between 1 and 2.
        assertTrue(singles.get(0).getScore() > 4 && singles.get(1).getScore() > 1 && singles.get(1).getScore() < 2);
        double sum = 0;
        int count = 0;
        for (PTHTestServerBean.GroupBean group : result.getGroups()) {
            for (PTHTestServerBean.GroupBean.ContentBean content : group.getContents()) {
                // The same times-20 scale as the report; the report's number must equal the
                // rounded mean of these.
                sum += content.getScore() * 20;
                count++;
            }
        }
        // Four cards in all across the groups, matching the four takes.
        assertEquals(4, count);
        ImmediateTestReportActivity report = Robolectric.buildActivity(ImmediateTestReportActivity.class, reportIntent).setup().get();
        assertEquals(String.valueOf(Math.round(sum / count)),
                ((TextView) report.findViewById(R.id.pth_tv_test_score)).getText().toString());
    }

    /** An exam of one single syllable, one word and one text. */
    private ArrayList<PTHTitle> examTitles() {
        ArrayList<PTHTitle> titles = new ArrayList<>();
        // Content ids 101, 103 and 104 give one single syllable, one word and one text; get(0)
        // throws if the database has no title for an id.
        for (long content : new long[] {101, 103, 104}) {
            titles.add(TitleDao.getInstance().getTitleByContentId(app, content).get(0));
        }
        return titles;
    }

    /**
     * Runs the exam's three parts, with a stage break between them (the runner stopped, and deaf to
     * events, while the break shows), and returns the screen its end starts; the runner is left stopped.
     */
    private static Intent runParts(ActivityController<ImmediateActivity> runner) throws InterruptedException {
        runToLastPart(runner);
        // After the last part the runner starts its result screen instead of a break.
        await(() -> shadowOf(runner.get()).peekNextStartedActivity() != null);
        runner.pause().stop();
        return shadowOf(runner.get()).getNextStartedActivity();
    }

    /**
     * Checks the first part's title, then for parts 2 and 3 waits for ExamStageActivity with that
     * part number. It lets the break close itself, brings the runner back and checks the next
     * title.
     */
    private static void runToLastPart(ActivityController<ImmediateActivity> runner) throws InterruptedException {
        TextView title = runner.get().findViewById(R.id.bar_title);
        assertEquals("读单音节词", title.getText().toString());
        String[] parts = {"读双音节词", "400字短文朗读"};
        for (int part = 2; part <= 3; part++) {
            await(() -> shadowOf(runner.get()).peekNextStartedActivity() != null);
            Intent stage = shadowOf(runner.get()).getNextStartedActivity();
            assertEquals(ExamStageActivity.class.getName(), stage.getComponent().getClassName());
            assertEquals(part, stage.getIntExtra("EXAM_STAGE_NUM_INTENT_KEY", 0));
            // Stopping the runner while the break shows matches what Android does to an activity
            // covered by another.
            runner.pause().stop();
            ExamStageActivity stageBreak = Robolectric.buildActivity(ExamStageActivity.class, stage).setup().get();
            // 1.5 s of frames is the break's animation; the await then waits for it to finish
            // itself.
            frames(1500);
            await(stageBreak::isFinishing);
            // restart and resume bring the runner back to the foreground, where it moves to the
            // next part.
            runner.restart().resume();
            assertEquals(parts[part - 2], title.getText().toString());
        }
    }

    @Test
    public void anExamRunsPartByPartWithAStageBreakBetweenAndEndsInItsReportWithTheRecordings() throws Exception {
        // microphone(20) makes every take 2 s of sound.
        microphone(20);
        ActivityController<ImmediateActivity> runner = Robolectric.buildActivity(ImmediateActivity.class,
                new Intent(app, ImmediateActivity.class).putExtra("IM_SOURCE", 4)
                        .putExtra("ISE_ID_INTENT_KEY", 7L).putExtra("ISE_DATA_INTENT_KEY", examTitles())).setup();
        Intent report = runParts(runner);
        // No PTHEventMsg is left sticky for later screens once the run ends.
        assertNull(EventBus.getDefault().getStickyEvent(PTHEventMsg.class));
        assertEquals(ExamReportActivity.class.getName(), report.getComponent().getClassName());
        // Source 4 goes through to the report, the code ExamReportActivity uses for a past exam.
        assertEquals(4, report.getIntExtra("IM_SOURCE", 0));
        // each part's recording, where the exam report looks for it
        for (int part = 1; part <= 3; part++) {
            // The key joins the exam id 7 and the part number; its value lists paths separated by
            // semicolons, and only the first is checked.
            String paths = PreferenceUtils.getString(app, "EXAM_AUDIO_PATH_SHARE_KEY_7_" + part, "");
            assertTrue(new File(paths.split(";")[0]).length() > 44);
        }
    }

    /** A mock exam of the paper (as its preview's loading screen starts it), each card read aloud for 5 s, run to its report. */
    private Intent mockExam(int userId, long paper) throws InterruptedException {
        // microphone(50) reads every card aloud for 5 s, enough for the high-score flag the caller
        // checks.
        login(userId);
        microphone(50);
        Intent report = runParts(Robolectric.buildActivity(ImmediateActivity.class,
                new Intent(app, ImmediateActivity.class).putExtra("IM_SOURCE", 6)
                        .putExtra("ISE_ID_INTENT_KEY", paper).putExtra("ISE_DATA_INTENT_KEY", examTitles())).setup());
        // Source 6 ends in MockExamResultActivity rather than the exam report.
        assertEquals(MockExamResultActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBooleanExtra("PRF_MOCK_HIGH_SCORE", false));
        return report;
    }

    @Test
    public void aMockScoreAbove90BelowThePapersBestThreeIsSubmittedAndItsReportOpens() throws Exception {
        // three others hold full marks on paper 102
        for (int other = 9511; other <= 9513; other++) {
            MandarinApi.getService().submitExamResult(102, 1, other, 100.0, 700, "", "", "", "").blockingFirst();
        }
        MockExamResultActivity report = Robolectric.buildActivity(MockExamResultActivity.class, mockExam(9515, 102L)).setup().get();
        TextView grade = report.findViewById(R.id.tv_mock_result_grade);
        // The grade is filled after the server answers, so the test waits for text.
        await(() -> grade.getText().length() > 0);
        assertTrue(Double.parseDouble(grade.getText().toString()) > 90);
        String rank = ((TextView) report.findViewById(R.id.tv_mock_result_ranking)).getText().toString();
        // The number after the ranking prefix must exceed 3; on failure the assertion message is
        // the whole ranking text.
        assertTrue(rank, Integer.parseInt(rank.substring("排名: ".length())) > 3);
    }

    @Test
    public void aMockScoreAmongThePapersBestThreeUploadsItsMergedRecordingBeforeTheReport() throws Exception {
        // User 9521 is alone on paper 103, so its score is among the best three and the merged
        // recording is uploaded.
        mockExam(9521, 103L);

        // the address submitted with the result names the object the upload stored
        String url = MandarinApi.getService().getTop10Audio(103).blockingFirst().getResInfo().get(0).getAudioUrl();
        byte[] stored;
        try (InputStream in = new URL("http://127.0.0.1" + new URL(url).getPath()).openStream()) {
            stored = in.readAllBytes();
        }
        // The upload must be byte for byte the merged file the app wrote under the primary
        // directory, named by paper and user.
        File merged = new File(PthUtils.getPrimaryUrl() + "/merged/103/9521.mp3");
        assertTrue(stored.length > 44);
        assertArrayEquals(Files.readAllBytes(merged.toPath()), stored);
    }

    @Test
    public void aMockResultTheServerCannotTakeIsTriedAFewTimesThenSentAgainWithTheRetakenLastCard() throws Exception {
        login(9531);
        microphone(50);
        ActivityController<ImmediateActivity> runner = Robolectric.buildActivity(ImmediateActivity.class,
                new Intent(app, ImmediateActivity.class).putExtra("IM_SOURCE", 6)
                        .putExtra("ISE_ID_INTENT_KEY", 104L).putExtra("ISE_DATA_INTENT_KEY", examTitles())).setup();
        View retry = runner.get().findViewById(R.id.iv_test_retry);
        // With StubServer stopped the submission fails; the finally block starts it again, so
        // later tests have a server even if these checks fail.
        server.StubServer.stop();
        try {
            runToLastPart(runner);
            // After its tries fail, the runner shows the retry button and the no-network bar and
            // starts no result screen.
            await(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, runner.get().findViewById(R.id.layout_no_net_bar).getVisibility());
            assertNull(shadowOf(runner.get()).getNextStartedActivity());
        } finally {
            server.StubServer.start();
        }
        // With the server back, retry sends the result again, and the run ends in
        // MockExamResultActivity.
        retry.performClick();
        await(() -> shadowOf(runner.get()).peekNextStartedActivity() != null);
        runner.pause().stop();
        assertEquals(MockExamResultActivity.class.getName(),
                shadowOf(runner.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTakeWithoutSpeechIsNotScoredButOffersToRecordItAgain() throws Exception {
        // The first take is silent and the second is 2 s of sound, so the retried take gets
        // scored.
        microphone(0, 20);
        ActivityController<ImmediateActivity> runner = Robolectric.buildActivity(ImmediateActivity.class,
                new Intent(app, ImmediateActivity.class).putExtra("IM_SOURCE", 1)).setup();
        View retry = runner.get().findViewById(R.id.iv_test_retry);
        TextView hint = runner.get().findViewById(R.id.tv_test_pro);
        // The silent take is not scored: the retry shows, with the hint for no or too quiet
        // speech.
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.pth_no_voice_or_small), hint.getText().toString());
        assertNull(shadowOf(runner.get()).getNextStartedActivity());

        retry.performClick();
        // Retry hides itself and asks the user to read loudly while it records again.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(app.getString(R.string.pth_recording_please_loudly), hint.getText().toString());
        // Stopping the runner keeps it from hearing the events of later tests.
        runner.pause().stop();
    }

    @Test
    public void thePlaceholderResultShowsItsGradeRowsUnderAHeaderAndItsCharts() {
        // Started with no extras, the result screen falls back to its placeholder rows.
        ImmediateResultActivity result = Robolectric.buildActivity(ImmediateResultActivity.class).setup().get();
        RecyclerView grades = result.findViewById(R.id.rcy_imresult_grade);
        RecyclerView charts = result.findViewById(R.id.rcy_imresult_radarchart);
        assertEquals(4, grades.getAdapter().getItemCount());
        // View type 0 is the header in the first row and type 1 the grade rows after it.
        assertEquals(0, grades.getAdapter().getItemViewType(0));
        assertEquals(1, grades.getAdapter().getItemViewType(1));
        assertEquals(4, charts.getAdapter().getItemCount());
    }
}
