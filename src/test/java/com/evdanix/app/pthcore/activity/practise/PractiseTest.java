/*
 * Runs speech-evaluation practice end to end under Robolectric. A synthetic microphone feeds the
 * recording service, each card of a homework is recorded and evaluated, and the report screen's
 * scores, rows, playback, guide and detail sheet are checked. Android does not run the services
 * here: the helpers create the recording and play services, register their binders so that the
 * screens' bindService calls reach them, and deliver the start intents the screens queued. The
 * choreographer is paused, so frames run only as await and frames move the looper clock. Other
 * tests build evaluation results from JSON, to check the report and the pinyin aligner without a
 * recording.
 */
package com.evdanix.app.pthcore.activity.practise;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaCompleteResult;
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaResultDetail;
import com.evdanix.app.pthcore.activity.practise.lanvatia.LanvatiaResultWord;
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportBean;
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportResult;
import com.evdanix.app.pthcore.activity.practise.lanvatia.PthCardContent;
import com.evdanix.app.pthcore.activity.practise.report.PractiseReportActivity;
import com.evdanix.app.pthcore.activity.practise.report.detail.PractiseReportDetailFragment;
import com.evdanix.app.pthcore.activity.practise.util.PinyinAlignerKt;
import com.evdanix.app.pthcore.consultation.GiftDisplayFlag;
import com.evdanix.app.pthcore.db.TitleDao;
import com.evdanix.app.pthcore.utils.PthPathUtils;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.view.dialog.PackageUpdateDialog;
import com.evdanix.app.pthcore.view.guide.GuideView;
import com.evdanix.playservice.AudioPlayService;
import com.evdanix.playservice.AudioSource;
import com.evdanix.recordservice.AudioRecordService;
import com.evdanix.recordservice.util.RecordFileNames;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's speech-evaluation practise, its report and the report's detail sheet. */
@RunWith(RobolectricTestRunner.class)
public class PractiseTest {

    /**
     * The Robolectric application, whose shadow records started and stopped services and
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** 4096-byte buffers the microphone has given. */
    private final AtomicInteger buffers = new AtomicInteger();

    @BeforeClass
    public static void server() {
        // One stub server serves every test in the class.
        StubServer.start();
    }

    @Before
    public void framesByTheClock() {
        // the record button's loading wheel turns for as long as the screen is open
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Removes the square-wave source, so a later test's recorder does not read it.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Up to 150 rounds of 100 ms fake time plus a 30 ms real sleep, which is 15 s of clock. The
     * recording and evaluation threads need more time than the web tests.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the clock run, a frame's worth at a time (the views' animations go by frames). */
    private static void frames(int millis) {
        // Steps in 16 ms frames. For 2500 ms that is 157 steps (t = 0, 16, … 2496), so at least
        // the requested time passes.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The microphone: a 200 Hz square wave of the given height, 128 ms of it every 16 ms. */
    private void microphone(short height) {
        // Robolectric hands every AudioRecord read to this source.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // n counts samples across reads, so the wave continues from where the previous buffer
            // ended.
            int n;

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                // Fills 16-bit samples, two bytes each. A 4096-byte buffer holds 2048 samples,
                // which is 128 ms at the 16 kHz that the header's figures imply.
                for (int i = 0; i + 1 < size; i += 2, n++) {
                    // The sign flips every 40 samples, so a full period is 80 samples: 5 ms at 16
                    // kHz, which is 200 Hz.
                    short s = (n / 40) % 2 == 0 ? height : (short) -height;
                    // Little-endian PCM: the low byte comes first, then the high byte.
                    buf[offset + i] = (byte) s;
                    buf[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    // Sleeping 16 ms per read paces the recorder in real time, as a real
                    // microphone would.
                    Thread.sleep(16);
                } catch (InterruptedException ignored) {
                }
                buffers.incrementAndGet();
                // Always reports the whole requested size as filled.
                return size;
            }
        });
    }

    /**
     * Plays Android's part for the recording service: the practise starts and binds it by itself
     * for each card it shows, so the service it will get is made ready before.
     */
    private ServiceController<AudioRecordService> nextRecorder() {
        // create() runs onCreate without any start command. The test delivers the start command
        // itself in readCard.
        ServiceController<AudioRecordService> recorder = Robolectric.buildService(AudioRecordService.class).create();
        Intent bind = new Intent(app, AudioRecordService.class);
        IBinder binder = recorder.get().onBind(bind);
        // From here on, bindService with an equal intent gets this binder. The call has to come
        // before the screen binds, which is why a recorder is prepared before the activity is
        // built and before each card ends.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AudioRecordService.class), binder);
        return recorder;
    }

    /**
     * Runs the started recording for the given audio, then taps the button to end it; answers the
     * service for the next card.
     */
    private ServiceController<AudioRecordService> readCard(ServiceController<AudioRecordService> recorder,
            View recordButton, int audioBuffers) throws Exception {
        // The screen starts the service itself with startService; the test waits for that intent
        // to be queued.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AudioRecordService.class.getName(), started.getComponent().getClassName());
        // Hands the screen's intent to the service with flags 0 and start id 1, which starts the
        // recording.
        recorder.withIntent(started).startCommand(0, 1);
        // A snapshot of the count, so that only this card's buffers are counted.
        int from = buffers.get();
        // Waits for enough audio: 20 buffers is about 2.5 s of signal at 128 ms each.
        await(() -> buffers.get() - from >= audioBuffers);
        Thread.sleep(1000); // the button takes one tap a second
        // The tap below moves to the next card, and that card binds at once. So the next service
        // is registered before the tap.
        ServiceController<AudioRecordService> next = nextRecorder();

        recordButton.performClick();
        // Ending the card stops the service, and Robolectric records the stop.
        assertNotNull(shadowOf(app).getNextStoppedService());
        // The finished card's service is destroyed, so only one recorder is live at a time.
        recorder.destroy();
        return next;
    }

    private static ServiceController<AudioPlayService> playServiceFor(Application app) {
        ServiceController<AudioPlayService> player = Robolectric.buildService(AudioPlayService.class).create();
        // One service instance backs both bindings registered below.
        IBinder binder = player.get().onBind(new Intent(app, AudioPlayService.class));
        ComponentName name = new ComponentName(app, AudioPlayService.class);
        // The report binds with and without the init action. The shadow matches bindings by
        // intent, so the binder is registered for both forms.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, AudioPlayService.class).setAction("com.evdanix.app.putonghua.audio.ACTION_INIT"), name, binder);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AudioPlayService.class), name, binder);
        return player;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPractiseRunRecordsEachCardEvaluatesItAndOpensTheReportWithTheComputedScores() throws Exception {
        User user = new User();
        user.setId(77);
        user.setUsername("practiser");
        user.setVip("0");
        LoginRecord.save(app, user, "secret7");
        // every 20 ms frame at -33.3 dBFS: each character scores 60
        microphone((short) 706);

        // the test-loading screen's source 7: the homework of exam 1, course 11, lecture 111
        Intent intent = new Intent(app, PractiseActivity.class)
                .putExtra("examId", 1L).putExtra("courseId", 11L).putExtra("lectureId", 111L);
        // Registered before setup, because the first card binds its recorder while the activity is
        // being set up.
        ServiceController<AudioRecordService> recorder = nextRecorder();
        PractiseActivity activity = Robolectric.buildActivity(PractiseActivity.class, intent).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        View view = fragment.getView();
        ViewPager pager = view.findViewById(R.id.pth_practise_vp_immediate);
        // the server's homework: monosyllables 101, disyllables 103 and essay 104 of the question bank
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        RecyclerView firstCard = pager.getChildAt(0).findViewById(R.id.pth_rv_details_content);
        // The first card lists the six monosyllables of content 101.
        assertEquals(6, firstCard.getAdapter().getItemCount());

        // each card's recording starts as it shows; a tap ends it
        View recordButton = view.findViewById(R.id.pth_view_record);
        // 20 buffers each for the two word cards.
        recorder = readCard(recorder, recordButton, 20);
        await(() -> pager.getCurrentItem() == 1);
        recorder = readCard(recorder, recordButton, 20);
        await(() -> pager.getCurrentItem() == 2);
        // 100 buffers, about 12.8 s, for the essay. The returned recorder goes unused because no
        // card follows.
        readCard(recorder, recordButton, 100);

        // (frames run by the clock, so the clock moves while waiting)
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(PractiseReportActivity.class.getName(), report.getComponent().getClassName());
        // The practice closes itself once it starts the report.
        assertTrue(activity.isFinishing());
        // The report's data travels in the intent as a serialized PractiseReportResult, one bean
        // per card.
        PractiseReportResult result = (PractiseReportResult) report.getSerializableExtra("result");
        assertEquals(3, result.getBeans().size());
        // The third bean is the essay card, content 104.
        assertEquals(104L, result.getBeans().get(2).getContentId());

        // The report binds the play service in setup, so the binding must exist first.
        playServiceFor(app);
        PractiseReportActivity reportScreen = Robolectric.buildActivity(PractiseReportActivity.class, report).setup().get();
        // 2.5 s of frames lets the chart's score animations reach their final text.
        frames(2500);
        // 60 scaled to 94 % is 56.4; pronunciation and tone 60; no pause, all read: fluency 100
        assertEquals("56", text(reportScreen, R.id.pth_tv_practise_chart_score1));
        assertEquals("60", text(reportScreen, R.id.pth_tv_practise_chart_score2));
        assertEquals("60", text(reportScreen, R.id.pth_tv_practise_chart_score3));
        assertEquals("100", text(reportScreen, R.id.pth_tv_practise_chart_score4));
        // The level text is whatever PthUtils gives for the rounded score of 56.
        assertEquals(PthUtils.getGradeLevel(56), text(reportScreen, R.id.pth_tv_practise_report_level));
        // one row per card; the average goes to the server, which answers the user's best
        LinearLayout rows = reportScreen.findViewById(R.id.pth_details_container);
        assertEquals(3, rows.getChildCount());
        // The presenter logs the average it sends to the server. The unrounded 56.4 shows that the
        // server is sent the average, not the shown 56.
        await(() -> ShadowLog.getLogsForTag("PractiseReportPresenterImpl").stream()
                .anyMatch(l -> l.msg.equals("saveLectureFractionRecord 56.4")));

        // my recording of the monosyllables goes to the play service
        rows.getChildAt(0).findViewById(R.id.pth_btn_practise_report_detail_mine_record).performClick();
        // Picks the ACTION_PLAY intent out of all started services. The first one found is taken
        // as the tap's request.
        Intent play = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> "com.evdanix.app.putonghua.audio.ACTION_PLAY".equals(i.getAction())).findFirst().get();
        List<AudioSource> sources = (List<AudioSource>) play.getSerializableExtra("audioSources");
        // The first source is this user's recording of content 101, at the path RecordFileNames
        // gives for that id.
        assertEquals(RecordFileNames.recordFilePath(101L), sources.get(0).getAudioPath());
        // the guide over the monosyllables' sixth character shows once a day
        ViewGroup content = reportScreen.findViewById(android.R.id.content);
        // The guide is added as the last child of the content view.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof GuideView);
        // A second report opened the same day must not add the guide again.
        PractiseReportActivity again = Robolectric.buildActivity(PractiseReportActivity.class, report).setup().get();
        frames(2500);
        ViewGroup againContent = again.findViewById(android.R.id.content);
        assertFalse(againContent.getChildAt(againContent.getChildCount() - 1) instanceof GuideView);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The report of one monosyllable card: 八 read with initial and final right and tone wrong, 白 all right. */
    private Intent reportOfTwoCharacters() {
        String json = "{\"tokenId\":\"t\",\"eof\":1,\"errId\":0,\"result\":{\"rank\":100,\"overall\":70,\"tone\":50,"
                + "\"pron\":90,\"phn\":90,\"info\":{\"snr\":20,\"trunc\":0,\"clip\":0,\"volume\":50,\"tipId\":0},"
                + "\"error\":{\"errID\":0,\"errMsg\":\"\"},\"fluency\":{\"pause\":0,\"overall\":90,\"speed\":80},"
                + "\"chars\":{\"chn_input\":\"八,白\",\"audioPaths\":[]},\"details\":["
                + detail(0, "八", "bā", "b", "ā", 40) + "," + detail(1, "白", "bái", "b", "ái", 95) + "]}}";
        // Gson turns the engine's JSON into the same result type that the evaluation produces.
        LanvatiaCompleteResult engineResult = new Gson().fromJson(json, LanvatiaCompleteResult.class);
        PractiseReportResult result = new PractiseReportResult(1, 11, 112, new java.util.ArrayList<>());
        result.addReport(new PractiseReportBean(102L, 1, engineResult));
        return new Intent(app, PractiseReportActivity.class).putExtra("result", result);
    }

    @Test
    public void theStandardReadingPlaysFromTheAudioPackageTheReportDownloads() throws Exception {
        // With the gift display off, the download offer is the next dialog to appear.
        GiftDisplayFlag.INSTANCE.setEnabled(false); // no package checked yet in this process
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player that the play service creates, so the test can check its
        // state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = shadow);
        ServiceController<AudioPlayService> player = playServiceFor(app);
        // The controller is kept, so the screen can be destroyed at the end.
        ActivityController<PractiseReportActivity> screen = Robolectric.buildActivity(PractiseReportActivity.class, reportOfTwoCharacters()).setup();
        PractiseReportActivity report = screen.get();
        View row = ((LinearLayout) report.findViewById(R.id.pth_details_container)).getChildAt(0);

        // the standard reading asks for the audio package first
        row.findViewById(R.id.pth_btn_practise_report_detail_local_record).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PackageUpdateDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.pth_tv_download).performClick();
        // The dialog closes once the download has finished.
        await(() -> !offer.isShowing());
        // audio/1001.mp3 is the audioPath that detail() puts on each character.
        File reading = new File(PthPathUtils.INSTANCE.buildFilePath("audio/1001.mp3"));
        assertTrue(reading.length() > 0);
        // Registered only after the download, under the file's real path, so the player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(reading.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // the play service carries out what the report sent it
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
            player.withIntent(sent).startCommand(0, 1);
        }
        // The player reaches STARTED once it has been given the downloaded file.
        await(() -> media[0].getState() == ShadowMediaPlayer.State.STARTED);
        ImageView icon = row.findViewById(R.id.pth_iv_practise_report_detail_local_record);
        // While playing, the row's icon switches to pause.
        await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.pth_icon_pause);
        // the score chart's animations end before the next test (the main thread's animation handler outlives it)
        frames(1500);
        // Both are destroyed, so no screen or service lingers into the next test.
        screen.destroy();
        player.destroy();
    }

    @Test
    public void theDetailSheetMarksTheToneTheResultReportsWrong() throws Exception {
        // The report binds the play service during setup.
        playServiceFor(app);
        PractiseReportActivity report = Robolectric.buildActivity(PractiseReportActivity.class, reportOfTwoCharacters()).setup().get();

        RecyclerView grid = report.findViewById(R.id.pth_rv_details_content);
        // An exact width of 1080 and an unspecified height, so every cell is laid out and position
        // 0 has a view holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // Tapping the first cell, 八, opens the detail sheet as a child fragment of the report
        // page.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Fragment reportPage = report.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        await(() -> !reportPage.getChildFragmentManager().getFragments().isEmpty());
        PractiseReportDetailFragment sheet = (PractiseReportDetailFragment) reportPage.getChildFragmentManager().getFragments().get(0);
        ViewGroup rows = sheet.requireView().findViewById(R.id.pth_container_report_detail);
        // The sheet has one row, for the tapped character only.
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("八", ((TextView) row.findViewById(R.id.pth_tv_report_detail_item_character)).getText().toString());
        assertEquals("bā", ((TextView) row.findViewById(R.id.pth_tv_report_detail_item_pinyin)).getText().toString());
        // 八 has a tone score of 40 and is marked wrong. Its initial and final each score 95 and
        // are marked right.
        assertEquals(R.drawable.pth_icon_report_detail_error, icon(row, R.id.pth_iv_report_detail_item_shengdiao));
        assertEquals(R.drawable.pth_icon_report_detail_right, icon(row, R.id.pth_iv_report_detail_item_shengmu));
        assertEquals(R.drawable.pth_icon_report_detail_right, icon(row, R.id.pth_iv_report_detail_item_yunmu));
    }

    /**
     * Builds one character's detail JSON, holding one word whose initial and final phones are both
     * scored 95. The tone argument sets the detail's tone, the word's tone and its tonescore. The
     * word's start and end shift by 300 ms per index, and every detail points at audio/1001.mp3.
     */
    private static String detail(int index, String character, String pinyin, String initial, String fin, int tone) {
        String word = "{\"beginindex\":" + index + ",\"endindex\":" + index + ",\"score\":95,\"pron\":95,\"dur\":300,"
                + "\"start\":" + index * 300 + ",\"end\":" + (index + 1) * 300 + ",\"phn\":95,\"tone\":" + tone
                + ",\"char\":\"" + pinyin + "\",\"chn_char\":\"" + character + "\",\"overall\":90,\"group\":0,"
                + "\"tonescore\":" + tone + ",\"phone\":[{\"char\":\"" + initial + "\",\"score\":95,\"phoneType\":\"shengmu\"},"
                + "{\"char\":\"" + fin + "\",\"score\":95,\"phoneType\":\"yunmu\"}]}";
        return "{\"beginindex\":" + index + ",\"endindex\":" + index + ",\"start\":0,\"end\":300,\"pron\":95,\"dur\":300,"
                + "\"chn_text\":\"" + character + "\",\"phn\":95,\"is_leak\":0,\"tone\":" + tone + ",\"overall\":90,"
                + "\"py_text\":\"" + pinyin + "\",\"words\":[" + word + "],\"audioPath\":\"audio/1001.mp3\"}";
    }

    private static int icon(View row, int id) {
        // Returns the resource id the icon's drawable was created from, as its shadow records it.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePinyinAlignerPairsEachCharacterWithItsSyllableAndSplitsInitialAndFinal() {
        // the disyllables of content 103 (北京 běijīng, …) as the engine scores them
        List<PTHTitle> titles = TitleDao.getInstance().getTitleByContentId(app, 103);
        PthCardContent card = new PthCardContent(titles);
        // The reference text is the six titles joined by commas.
        assertEquals("北京,学习,朋友,普通,语言,老师", card.getRefText());
        String json = "{\"tokenId\":\"t\",\"eof\":1,\"errId\":0,\"result\":{\"rank\":100,\"overall\":80,\"tone\":80,"
                + "\"pron\":80,\"phn\":80,\"info\":{\"snr\":20,\"trunc\":0,\"clip\":0,\"volume\":50,\"tipId\":0},"
                + "\"error\":{\"errID\":0,\"errMsg\":\"\"},\"fluency\":{\"pause\":0,\"overall\":90,\"speed\":80},"
                + "\"chars\":{\"chn_input\":\"\",\"audioPaths\":[]},\"details\":[";
        // The engine's pinyin has no tone marks. Each row is the first syllable with its initial
        // and final, then the same for the second syllable.
        String[][] words = {{"bei", "b", "ei", "jing", "j", "ing"}, {"xue", "x", "ue", "xi", "x", "i"},
                {"peng", "p", "eng", "you", "y", "ou"}, {"pu", "p", "u", "tong", "t", "ong"},
                {"yu", "y", "u", "yan", "y", "an"}, {"lao", "l", "ao", "shi", "sh", "i"}};
        for (int i = 0; i < words.length; i++) {
            // Each detail has empty text and audio path and holds the two words of one disyllable,
            // all scored 80.
            json += (i > 0 ? "," : "") + "{\"beginindex\":0,\"endindex\":0,\"start\":0,\"end\":0,\"pron\":80,\"dur\":0,"
                    + "\"chn_text\":\"\",\"phn\":80,\"is_leak\":0,\"tone\":80,\"overall\":80,\"py_text\":\"\",\"words\":["
                    + word(words[i][0], words[i][1], words[i][2]) + "," + word(words[i][3], words[i][4], words[i][5])
                    + "],\"audioPath\":\"\"}";
        }
        card.setLanvatiaCompleteResult(new Gson().fromJson(json + "]}}", LanvatiaCompleteResult.class));

        // Rewrites the card's result in place, matching each word to its title's toned syllable.
        PinyinAlignerKt.adjustCardContent(card);

        LanvatiaResultDetail beijing = card.getLanvatiaCompleteResult().getResult().getDetails().get(0);
        LanvatiaResultWord bei = beijing.getWords().get(0);
        LanvatiaResultWord jing = beijing.getWords().get(1);
        assertEquals("b", bei.getPhone().get(0).getChar());
        // The final takes the toned syllable with the initial removed: "běi" minus "b" gives "ěi".
        assertEquals("ěi", bei.getPhone().get(1).getChar());
        assertEquals("j", jing.getPhone().get(0).getChar());
        assertEquals("īng", jing.getPhone().get(1).getChar());
        LanvatiaResultWord shi = card.getLanvatiaCompleteResult().getResult().getDetails().get(5).getWords().get(1);
        assertEquals("sh", shi.getPhone().get(0).getChar());
        // The same rule works for a two-letter initial: "shī" minus "sh" gives "ī".
        assertEquals("ī", shi.getPhone().get(1).getChar());
        // each detail takes its title's standard reading; the overall is scaled to 94 %
        assertEquals(titles.get(0).getAudio_url(), beijing.getAudioPath());
        // The overall of 80 is scaled to 94 %: 80 × 0.94 = 75.2.
        assertEquals(75.2, card.getLanvatiaCompleteResult().getResult().getOverall(), 0.001);
    }

    private static String word(String pinyin, String initial, String fin) {
        // The phones here have no phoneType, unlike in detail(), so the aligner gets only their
        // order and text.
        return "{\"beginindex\":0,\"endindex\":0,\"score\":80,\"pron\":80,\"dur\":0,\"start\":0,\"end\":0,\"phn\":80,"
                + "\"tone\":80,\"char\":\"" + pinyin + "\",\"chn_char\":\"\",\"overall\":80,\"group\":0,\"tonescore\":80,"
                + "\"phone\":[{\"char\":\"" + initial + "\",\"score\":80},{\"char\":\"" + fin + "\",\"score\":80}]}";
    }
}
