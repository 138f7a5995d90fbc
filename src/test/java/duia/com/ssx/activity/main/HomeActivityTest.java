/*
 * Drives the home screen through clicks and checks its state fields and the intents it starts. It
 * covers tab switching, the level switch, the sliding menu, each grid item, the title button and
 * the subject card on pager page 0. A final test compares the live-class state the screen fetches
 * with a direct POST to the stub server. The helpers read labels from a pager page and the class
 * name from a started intent. Most tests run without the stub server and only use what the screen
 * shows on its own.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.online_qbank.ui.Online_qbankBaseActivity_;
import com.easemob.chatuidemo.activity.MyChatActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.usercenter.AlertTimeActivity;
import duia.com.ssx.activity.usercenter.UserCenterActivity;
import duia.com.ssx.utils.PrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each test builds a fresh activity through setup, so state set by one test's clicks does not
     * reach another test.
     */
    private HomeActivity open() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The view is looked up inside the pager child at the given index, so a label is read from
     * that page only; it is not looked up across the whole activity.
     */
    private static String text(HomeActivity home, int pager, int id) {
        return ((TextView) home.pager.getChildAt(pager).findViewById(id)).getText().toString();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Clicking the second tab moves the pager to index 1 and moves the cursor by one tab width.
     * The navigation value is stored as a 1-based string, so it becomes "2". Only the chosen tab's
     * text takes the main colour.
     */
    @Test
    public void tabSwitchMovesTheCursorAndTheHighlight() {
        HomeActivity home = open();

        home.findViewById(R.id.rl_layout_cjfg).performClick();

        assertEquals(1, home.pager.getCurrentItem());
        assertEquals(home.item_width, home.beginPosition);
        assertEquals("2", home.home_navigation);
        int main = app.getResources().getColor(R.color.ssx_main_color);
        assertEquals(main, home.tv_home_cjfg.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.homeblack), home.tv_home_kjjc.getCurrentTextColor());
    }

    @Test
    public void levelSwitchChangesTheTabAndTheCardsLabels() {
        // The preference is written before the screen opens, so the labels read at creation use
        // it. The study label reads "开始学习" at first and "继续学习" after the level switch.
        PrefUtils.putBoolean(app, "is_firstStudy_xxzh", false);
        HomeActivity home = open();
        assertEquals("开始学习", text(home, 0, R.id.tv_home_study));
        assertEquals("马上练习", text(home, 0, R.id.tv_home_practice));

        home.findViewById(R.id.teacher_primary).performClick();

        assertEquals("PRIMARY", home.getTAB_CHOOSE());
        assertEquals("小学教师资格", ((TextView) home.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("继续学习", text(home, 0, R.id.tv_home_study));
        // Choosing a level from the menu also closes the sliding menu.
        assertFalse(home.id_menu.isOpen());
    }

    @Test
    public void slidingMenuTogglesAndTheContentFollows() {
        HomeActivity home = open();
        home.findViewById(R.id.rl_sliding_menu_switch).performClick();
        assertTrue(home.id_menu.isOpen());
        // A click on the content view closes a menu that is open.
        home.findViewById(R.id.home).performClick();
        assertFalse(home.id_menu.isOpen());
    }

    @Test
    public void gridItemsOpenTheirScreens() throws Exception {
        HomeActivity home = open();
        // The live flag is forced to false so that grid item 0 opens the live room list. When the
        // flag is true it opens the live class page instead, as the last test checks.
        home.is_Living = false;
        GridView grid = (GridView) home.findViewById(R.id.gv_home);

        grid.performItemClick(null, 0, 0);
        Intent live = ScreenWaits.nextStartedActivity();
        assertEquals(ZhiboActivity.class.getName(), started(live));
        assertEquals("MIDDLE", live.getStringExtra("tab_choose"));

        // No login is stored in this test, so item 1 leads to the login screen.
        grid.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));

        grid.performItemClick(null, 2, 2);
        assertEquals(MyChatActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));

        grid.performItemClick(null, 3, 3);
        Intent countdown = ScreenWaits.nextStartedActivity();
        assertEquals(AlertTimeActivity.class.getName(), started(countdown));
        assertTrue(countdown.getBooleanExtra("from_home", false));

        grid.performItemClick(null, 4, 4);
        assertEquals(XNWebContentActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));
    }

    @Test
    public void titleButtonOpensLoginOrTheUserCentre() throws Exception {
        HomeActivity home = open();
        home.findViewById(R.id.tv_bar_right).performClick();
        assertEquals(LoginActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));

        // The preference is read on each click, so the same button goes to the user centre once
        // is_login is true, without reopening the screen.
        PrefUtils.putBoolean(app, "is_login", true);
        home.findViewById(R.id.tv_bar_right).performClick();
        assertEquals(UserCenterActivity.class.getName(), started(ScreenWaits.nextStartedActivity()));
    }

    @Test
    public void subjectCardOpensStudyAndTheQuestionBankOfItsSubjectAndLevel() throws Exception {
        HomeActivity home = open();

        home.pager.getChildAt(0).findViewById(R.id.rl_home_studyVideo).performClick();
        Intent study = ScreenWaits.nextStartedActivity();
        assertEquals(StudyActivity.class.getName(), started(study));
        // Pager page 0 maps to navigation "1", and the default level is "MIDDLE"; both extras pass
        // to the study screen and to the question bank.
        assertEquals("1", study.getStringExtra("home_navigation"));
        assertEquals("MIDDLE", study.getStringExtra("tab_choose"));

        home.pager.getChildAt(0).findViewById(R.id.rl_home_qBank).performClick();
        Intent bank = ScreenWaits.nextStartedActivity();
        assertEquals(Online_qbankBaseActivity_.class.getName(), started(bank));
        assertEquals("1", bank.getStringExtra("home_navigation"));
    }

    @Test
    public void liveItemFollowsTheServersLiveClass() throws Exception {
        server.StubServer.start();
        HomeActivity home = open();
        // The poll stops once live_iD is non-zero or after 50 rounds (about five seconds). Each
        // round sleeps 100 ms and then runs the main looper, so a reply delivered from a
        // background thread is applied.
        for (int i = 0; i < 50 && home.live_iD == 0; i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The same request is made directly so that the expected values come from the server's
        // current reply and are not hard-coded.
        JSONObject live = post("http://api.learning.example/living/current", "id=201")
                .getJSONObject("resInfo");
        assertEquals(Integer.parseInt(live.getString("id")), home.live_iD);
        // States equal to 1 means a class is live, and the screen's is_Living flag must agree with
        // that.
        assertEquals(live.getInt("states") == 1, home.is_Living);

        ((GridView) home.findViewById(R.id.gv_home)).performItemClick(null, 0, 0);
        Intent opened = ScreenWaits.nextStartedActivity();
        // The expected target depends on the server's state: a live class opens LivingActivity
        // with its id, and otherwise the room list opens.
        if (home.is_Living) {
            assertEquals(LivingActivity.class.getName(), started(opened));
            assertEquals(home.live_iD, opened.getIntExtra("LivingVideo_Id", 0));
        } else {
            assertEquals(ZhiboActivity.class.getName(), started(opened));
        }
    }

    /**
     * Setting doOutput makes HttpURLConnection send a POST. The form is written and its stream
     * closed before the response is read, and the whole body is decoded as UTF-8 JSON.
     */
    private static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            // The body is read in 4096-byte chunks until read returns -1, and only the n bytes
            // filled each time are kept.
            for (int n; (n = in.read(b)) != -1; ) {
                body.write(b, 0, n);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }
}
