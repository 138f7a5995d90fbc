/*
 * Exercises the live-class screens against the stub server, which every test starts first. The
 * tests cover reaching the live room from home, and the room's list compared with a direct server
 * call. They also cover the class page's loaded URL, the room's buttons for sign-up and study, and
 * a push notification that passes through the splash and home screens into the room. The last test
 * shows that the class page's chat button picks its target from a preference read on each click.
 * The room helper waits until the room has finished its data loads before any assertion.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.MyChatActivity;
import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.evdanix.kj.kjb.ui.XNActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import duia.com.ssx.utils.PrefUtils;

import static duia.com.ssx.activity.main.ServerCalls.get;
import static duia.com.ssx.activity.main.ServerCalls.post;
import static duia.com.ssx.activity.main.ServerCalls.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server.StubServer.start();
    }

    /**
     * The room counts as loaded only when both lists are set and no load is pending. Assertions
     * made earlier would race the background requests.
     */
    private static ZhiboActivity liveRoom(Intent intent) throws Exception {
        final ZhiboActivity room = Robolectric.buildActivity(ZhiboActivity.class, intent).setup().get();
        // ServerCalls.waitFor runs the main looper for up to about six seconds and fails the test
        // if the condition never holds.
        waitFor(() -> room.listEntities != null && room.livingList != null && !room.pendingLoad);
        return room;
    }

    private static String loadedUrl(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void homeLeadsToTheLiveRoomOfItsLevelAndOnToTheClassPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The live flag is forced to false so that grid item 0 opens the room list and not a live
        // class page.
        home.is_Living = false;
        ((GridView) home.findViewById(R.id.gv_home)).performItemClick(null, 0, 0);
        ZhiboActivity room = liveRoom(ScreenWaits.nextStartedActivity());

        // The expected row count is taken from the server's own reply for id 201, so the test
        // follows whatever the stub serves.
        JSONArray sessions = post("http://api.learning.example/living/list", "id=201").getJSONArray("resInfo");
        ListView list = (ListView) room.findViewById(R.id.lv_zhibo_bottom);
        assertEquals(sessions.length(), list.getAdapter().getCount());
        assertEquals(View.GONE, room.whiteBackground.getVisibility());
        assertTrue(room.livingId != 0);

        room.findViewById(R.id.iv_goto_class).performClick();
        Intent page = ScreenWaits.nextStartedActivity();
        assertEquals(LivingActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(room.livingId, page.getIntExtra("LivingVideo_Id", 0));
        LivingActivity living = Robolectric.buildActivity(LivingActivity.class, page).setup().get();
        // The class page loads this URL built from the room's livingId, so a changed id in the
        // room changes the URL.
        String url = "http://live.example/videoLive/go/" + room.livingId;
        assertEquals(url, loadedUrl(living.webView));
        String title = room.zhiboTitle.getText().toString();
        // The room title is compared only up to its first double space, and that part must appear
        // in the served class page. If the title has no double space, indexOf returns -1 and
        // substring throws.
        assertTrue(get(url).contains(title.substring(0, title.indexOf("  "))));

        // A row click opens the class for that row; the started intent must carry the same id as
        // adapter item 1.
        list.performItemClick(null, 1, 1);
        assertEquals(((duia.com.ssx.bean.ListEntity) list.getAdapter().getItem(1)).getId(),
                ScreenWaits.nextStartedActivity().getIntExtra("LivingVideo_Id", 0));
    }

    @Test
    public void liveRoomOpensStudyAndTheSignUpTopicOfItsLevel() throws Exception {
        // The room is opened directly with the level "PRIMARY" and navigation "2", so the buttons'
        // extras can be checked against these values.
        Intent intent = new Intent(app, ZhiboActivity.class)
                .putExtra("tab_choose", "PRIMARY").putExtra("home_navigation", "2");
        ZhiboActivity room = liveRoom(intent);

        room.findViewById(R.id.tv_bar_right).performClick();
        Intent topic = ScreenWaits.nextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The sign-up topic id depends on the level; for PRIMARY the room passes 10718.
        assertEquals(10718, topic.getIntExtra("topicId", 0));

        room.findViewById(R.id.iv_goto_local_video).performClick();
        Intent study = ScreenWaits.nextStartedActivity();
        assertEquals(StudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("PRIMARY", study.getStringExtra("tab_choose"));
        assertEquals("2", study.getStringExtra("home_navigation"));
    }

    @Test
    public void anOpenedLiveClassNotificationLeadsThroughTheSplashToTheLiveRoom() throws Exception {
        // The broadcast goes to the app's own package, with the extra JSON the receiver checks, in
        // the form the push library uses for an opened notification.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"duiaSSX_Class_Notify\":\"YES\"}"));
        Intent splash = ScreenWaits.nextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());

        // Each screen in the chain is built from the intent the one before started: splash, then
        // home, then the live room.
        Robolectric.buildActivity(WelcomeActivity.class, splash).setup();
        Intent home = ScreenWaits.nextStartedActivity();
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        Intent live = ScreenWaits.nextStartedActivity();
        assertEquals(ZhiboActivity.class.getName(), live.getComponent().getClassName());
        // The notification carries no level, so the room opens with the default "MIDDLE".
        assertEquals("MIDDLE", live.getStringExtra("tab_choose"));
    }

    @Test
    public void chatButtonOpensTheChannelThePreferenceNames() throws Exception {
        // The setting id is written with commit, so it is on disk before the class page reads it.
        app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
                .putString("settingID", "kf_9001").commit();
        int user = ServerCalls.account("liveuser", "liveuser@learning.example");
        PrefUtils.putBoolean(app, "is_login", true);
        PrefUtils.putString(app, "User_id", String.valueOf(user));
        LivingActivity living = Robolectric.buildActivity(LivingActivity.class,
                new Intent(app, LivingActivity.class).putExtra("LivingVideo_Id", 7001)).setup().get();
        // The same button view is clicked three times; only the DUIA_CHAT preference changes
        // between clicks, so the target is chosen at click time.
        View button = living.findViewById(R.id.iv_qq);

        PrefUtils.putString(app, "DUIA_CHAT", "XNChat");
        button.performClick();
        Intent consult = ScreenWaits.nextStartedActivity();
        assertEquals(XNActivity.class.getName(), consult.getComponent().getClassName());
        // With "XNChat", the setting id from the preference file and the logged-in user id are
        // passed on as extras.
        assertEquals("kf_9001", consult.getStringExtra("settingid"));
        assertEquals(String.valueOf(user), consult.getStringExtra("userid"));

        PrefUtils.putString(app, "DUIA_CHAT", "QQ");
        button.performClick();
        Intent qq = ScreenWaits.nextStartedActivity();
        // With "QQ", a VIEW intent is started for a URI in the mqqwpa scheme; no app activity is
        // named.
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa", qq.getData().getScheme());

        PrefUtils.putString(app, "DUIA_CHAT", "EMChat");
        button.performClick();
        assertEquals(MyChatActivity.class.getName(), ScreenWaits.nextStartedActivity().getComponent().getClassName());
    }
}
