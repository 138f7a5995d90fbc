/*
 * Drives LivingSDKActivity, the live classroom, through joining, chat, view swapping, coupon and
 * material panels, the report button, rating, leaving and nickname choice, with server.StubServer
 * answering network calls. Most tests build the room from classLive's intent and block in
 * joinedRoom until it reports castJoinSuccess, a uuid and a chat fragment. The @Before step stores
 * user 5 in LivingCache, which the room reads for its user id and nickname. Tests that need
 * another viewer overwrite or clear that cache before building. The request-recording test swaps
 * RestUtils' Retrofit and passes null back in finally.
 */
package com.evdanix.living_sdk.living;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.evdanix.jsssx.R;
import com.evdanix.living_sdk.living.api.RestUtils;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.gensee.pdu.GSDocView;
import com.gensee.view.GSImplChatView;
import com.gensee.view.GSVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivingRoomTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Runs before each test. The nickname stored here is the prefix of the chat lines asserted
        // later, for example "小明: 老师好".
        server.StubServer.start();
        UserCache user = new UserCache();
        user.setUserId(5);
        user.setNickName("小明");
        LivingCache.getInstance().setUserCache(app, user);
    }

    /**
     * Extras of a class live. Live id 7001 reappears as the uuid suffix and in the rating form,
     * and class id 20101 as the end of baoKaQQ. QQ_NUM ends the report dialog's view intent, and
     * diff_pacage becomes the action of the intent sent when leaving. Tests change single extras
     * on a fresh copy, as the public-class test does with action.
     */
    static Intent classLive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingSDKActivity.class);
        intent.putExtra("action", "living_class");
        intent.putExtra("LIVEID", 7001);
        intent.putExtra("URL_ADDRESS", "L7001");
        intent.putExtra("DIVIDE", "09:00");
        intent.putExtra("CLASS_ID", 20101);
        intent.putExtra("lessonId", 3);
        intent.putExtra("skuId", 1);
        intent.putExtra("skuName", "中学教师资格");
        intent.putExtra("ClassName", "中学综合素质直播课");
        intent.putExtra("CLASS_TYPE", "1");
        intent.putExtra("STUDENT_ID", 9);
        intent.putExtra("COURSE_ID", 877);
        intent.putExtra("QQ_NUM", "ssxGroup");
        intent.putExtra("islogin", true);
        intent.putExtra("diff_pacage", "com.evdanix.app");
        return intent;
    }

    /**
     * Polls up to 60 times. Each round advances the main looper 100 ms of fake time and sleeps 50
     * ms of real time so background threads can post results, for at most 6 s fake and about 3 s
     * real time. A final idle flushes anything just posted, and the last check fails with the
     * message if the condition still does not hold.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.call());
    }

    /** The room joined on the stand-in, once the lesson plays (uuid from the server). */
    static LivingSDKActivity joinedRoom(Intent intent) throws Exception {
        // setup() runs create through resume. The other tests read castJoinSuccess, uuid and
        // chatFragment, so all three must be set before the room is returned.
        final LivingSDKActivity room = Robolectric.buildActivity(LivingSDKActivity.class, intent).setup().get();
        waitUntil(() -> room.castJoinSuccess && room.uuid != null && room.chatFragment != null);
        return room;
    }

    /**
     * Takes the chat's first child as its ListView and turns each item into text with
     * String.valueOf, so lines can be compared with strings like "name: message".
     */
    private static List<String> chatLines(GSImplChatView chat) {
        ListView list = (ListView) chat.getChildAt(0);
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return lines;
    }

    /**
     * Expects chat_ll to hold the input box at index 0 and the send button at index 1. Typing and
     * then clicking sends the text as the current user.
     */
    private static void say(GSImplChatView chat, String text) {
        ViewGroup bar = (ViewGroup) chat.findViewById(R.id.chat_ll);
        ((EditText) bar.getChildAt(0)).setText(text);
        ((Button) bar.getChildAt(1)).performClick();
    }

    @Test
    public void roomJoinsFromItsIntentAndItsChatCarriesMessages() throws Exception {
        LivingSDKActivity room = joinedRoom(classLive());
        // getSdkActivity is a static handle to the current room; assertSame checks that it is this
        // very instance.
        assertSame(room, LivingSDKActivity.getSdkActivity());
        assertEquals(View.GONE, room.living_loadingnew.getVisibility());
        assertTrue(room.uuid.endsWith("-7001"));

        final GSImplChatView chat = (GSImplChatView) room.chatFragment.getView().findViewById(R.id.impchatview);
        // The welcome line is compared with the app's string resource rather than a literal, so
        // changing the resource does not break the test.
        waitUntil(() -> chatLines(chat).contains(app.getString(R.string.living_chat_welcome)));
        say(chat, "老师好");
        waitUntil(() -> chatLines(chat).contains("小明: 老师好"));
        // the class live's sensitive words (type 1) are fetched and cached for the chat
        waitUntil(() -> "[加微信, 刷单, 代考]".equals(room.mCache.getAsString("sensitiveString")));
        // img_kou1 sends the quick message "1", which shows under the user's nickname like typed
        // text.
        room.findViewById(R.id.img_kou1).performClick();
        waitUntil(() -> chatLines(chat).contains("小明: 1"));
        // without a photo of the user the chat shows the app's round logo
        final android.widget.ImageView photo = (android.widget.ImageView) room.findViewById(R.id.act_user_center_photo);
        waitUntil(() -> photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.re_round_logo);
    }

    @Test
    public void pptAndVideoSwapAndTheSmallWindowStaysOnScreen() throws Exception {
        LivingSDKActivity room = joinedRoom(classLive());
        // once playing, the document is the main picture and the video sits in the small window
        assertTrue(room.gsViewGroup.getChildAt(0) instanceof GSDocView);
        assertTrue(room.gsViewGroup_Small.getChildAt(0) instanceof GSVideoView);
        assertEquals(View.VISIBLE, room.smallWindowGroup.getVisibility());

        // A click on living_ppt swaps the two views, so the video becomes the main picture and the
        // document moves into the small window.
        room.living_ppt.performClick();
        assertTrue(room.gsViewGroup.getChildAt(0) instanceof GSVideoView);
        assertTrue(room.gsViewGroup_Small.getChildAt(0) instanceof GSDocView);

        // dragged far right, the window stops at the screen's edge
        View window = room.smallWindowGroup;
        // A DOWN at x=100 followed by a MOVE to x=5000 drags far past any screen width, and the
        // window's x must stop at screenWidth - smallWindeoWidth. For example, a 480-wide screen
        // with a 160-wide window gives 320.
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 5000, 300, 0));
        int screenWidth = room.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(screenWidth - room.smallWindeoWidth, (int) window.getX());

        room.findViewById(R.id.view_close_small_window).performClick();
        assertEquals(View.GONE, room.smallWindowGroup.getVisibility());
    }

    @Test
    public void couponAndMaterialMessagesOpenPanelsThatLeadToTheHostsConsult() throws Exception {
        final LivingSDKActivity room = joinedRoom(classLive());
        // onPublicMsg is called directly with the "YHQ" and "JC" messages. The panels appear
        // asynchronously, hence the waits.
        room.onPublicMsg(0, "YHQ");
        waitUntil(() -> room.frame_youhuiquan.getVisibility() == View.VISIBLE);
        // The people count is hidden while the coupon panel shows. After the material panel is
        // closed further down, it must be visible again.
        assertEquals(View.GONE, room.mPeopleNum.getVisibility());
        room.findViewById(R.id.mian_img7).performClick();
        assertEquals(View.GONE, room.frame_youhuiquan.getVisibility());
        // Clicking mian_img7 closes the coupon panel and sends a broadcast. The last recorded
        // broadcast is the consult request, carrying receiver_operator 1 and a margintop equal to
        // the live video view's height.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent consult = sent.get(sent.size() - 1);
        assertEquals("com.garvador.jsssx.living.receiver", consult.getAction());
        assertEquals(1, consult.getIntExtra("receiver_operator", 0));
        assertEquals(room.livingVideo.getLayoutParams().height, consult.getIntExtra("margintop", 0));
        // the later shell's live receiver opens its consult chat over this room
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(duia.com.ssx.activity.main.XNWebContentActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        room.onPublicMsg(0, "JC");
        waitUntil(() -> room.frame_ziliao.getVisibility() == View.VISIBLE);
        room.findViewById(R.id.close_ziliao).performClick();
        assertEquals(View.GONE, room.frame_ziliao.getVisibility());
        assertEquals(View.VISIBLE, room.mPeopleNum.getVisibility());
    }

    @Test
    public void theReportButtonFollowsTheServerAndItsFeedbackOpensTheQqGroup() throws Exception {
        final LivingSDKActivity room = joinedRoom(classLive());
        // living_baoka only appears once the server's reply has arrived, so the click waits for
        // it.
        waitUntil(() -> room.living_baoka.getVisibility() == View.VISIBLE);
        room.living_baoka.performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the latest alert dialog leads to an ACTION_VIEW intent whose data
        // ends with the QQ_NUM extra.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent qq = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getDataString().endsWith("ssxGroup"));
        // baoKaQQ is filled from the server reply and is expected to end with the class id 20101
        // from the intent.
        waitUntil(() -> "ssxClassQ20101".equals(room.baoKaQQ));
    }

    /**
     * Moves the main pager to page 1 and idles so the ViewPager creates that page's fragment, then
     * scans the fragment manager. It returns null if no LivingCommentFragment was added, and the
     * last match if there are several.
     */
    private static LivingCommentFragment ratingTab(LivingSDKActivity room) {
        room.living_main_pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        LivingCommentFragment rating = null;
        for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LivingCommentFragment) {
                rating = (LivingCommentFragment) f;
            }
        }
        return rating;
    }

    /** The live API as the app builds it, each request's path and form noted on its way to the server. */
    private static List<String> recordLiveApiRequests() {
        // CopyOnWriteArrayList is used because the interceptor adds entries from the HTTP client's
        // threads while the test thread reads them.
        final List<String> requests = new CopyOnWriteArrayList<String>();
        // The request body is copied into a Buffer before the call proceeds. Each entry is the
        // encoded path, "?", then the body text, so a form POST reads like a query string and a
        // request without a body ends in a bare "?".
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer form = new Buffer();
            if (chain.request().body() != null) {
                chain.request().body().writeTo(form);
            }
            requests.add(chain.request().url().encodedPath() + "?" + form.readUtf8());
            return chain.proceed(chain.request());
        }).build();
        // Replaces the Retrofit that RestUtils uses, keeping the app's base URL from HttpAsyncUtil
        // and Gson conversion. The caller undoes it with setmRetrofit(null) in finally so later
        // tests do not keep this client.
        RestUtils.setmRetrofit(new Retrofit.Builder().baseUrl(HttpAsyncUtil.getUrl())
                .addConverterFactory(GsonConverterFactory.create()).client(client).build());
        return requests;
    }

    @Test
    public void aRatingReachesTheServerOncePerUserAndLive() throws Exception {
        LivingCommentFragment rating = ratingTab(joinedRoom(classLive()));
        // a comment handed back to the tab is kept as the draft
        rating.onActivityResult(1, 258, new Intent().putExtra("COMTENT", "讲得清楚"));
        // With request code 1 and result code 258, the tab writes the text and a count of 1 into
        // the COMMENT_CONTENT preferences.
        android.content.SharedPreferences draft = app.getSharedPreferences("COMMENT_CONTENT", Context.MODE_PRIVATE);
        assertEquals("讲得清楚", draft.getString("pagerContent", ""));
        assertEquals(1, draft.getInt("pagerCount", 0));

        View tab = rating.getView();
        // Bars 1 to 3 are set to 4. A successful submit must empty the draft to "" and reset bar 1
        // to 0.
        for (int id : new int[]{R.id.comment_ratingbar1, R.id.comment_ratingbar2, R.id.comment_ratingbar3}) {
            ((RatingBar) tab.findViewById(id)).setRating(4);
        }
        tab.findViewById(R.id.bt_submit).performClick();
        waitUntil(() -> app.getString(R.string.living_res_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", draft.getString("pagerContent", null));
        assertEquals(0f, ((RatingBar) tab.findViewById(R.id.comment_ratingbar1)).getRating(), 0f);

        ((RatingBar) tab.findViewById(R.id.comment_ratingbar1)).setRating(2);
        tab.findViewById(R.id.bt_submit).performClick();
        waitUntil(() -> app.getString(R.string.living_res_yet).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingAClassLiveReportsAndGoesBackToTheHost() throws Exception {
        LivingSDKActivity room = joinedRoom(classLive());
        // Back on a class live finishes the room at once, with no dialog. It starts an intent
        // whose action is the diff_pacage extra, which the package manager resolves to
        // HomeActivity.
        room.onBackPressed();
        assertTrue(room.isFinishing());
        Intent back = shadowOf(room).getNextStartedActivity();
        assertEquals("com.evdanix.app", back.getAction());
        assertEquals(duia.com.ssx.activity.main.HomeActivity.class.getName(),
                room.getPackageManager().resolveActivity(back, 0).activityInfo.name);
    }

    @Test
    public void aViewerWithoutAccountChoosesANicknameFirst() throws Exception {
        // Clearing both the user cache and NAME_SHARED leaves the room without a nickname. setup()
        // then asks SelfNameActivity for one through startActivityForResult, passing the live id
        // 7001.
        LivingCache.getInstance().setUserCache(app, null);
        app.getSharedPreferences("NAME_SHARED", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityController<LivingSDKActivity> controller = Robolectric.buildActivity(LivingSDKActivity.class, classLive()).setup();
        LivingSDKActivity room = controller.get();
        Intent ask = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(SelfNameActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(7001, ask.getIntExtra("LIVEID", 0));

        final SelfNameActivity names = Robolectric.buildActivity(SelfNameActivity.class, ask).setup().get();
        final android.widget.TextView shown = (android.widget.TextView) names.findViewById(R.id.tv_name);
        // The suggested name arrives asynchronously. tv_change must produce a different name, and
        // tv_positive confirms it and finishes the activity.
        waitUntil(() -> shown.getText().length() > 0);
        final String first = shown.getText().toString();
        names.findViewById(R.id.tv_change).performClick();
        waitUntil(() -> !first.equals(shown.getText().toString()));
        String chosen = shown.getText().toString();
        names.findViewById(R.id.tv_positive).performClick();
        assertTrue(names.isFinishing());

        // The result intent is null, yet after RESULT_OK the room joins with nickName equal to the
        // chosen name, so the name must reach the room by another path than the result.
        shadowOf(room).receiveResult(ask, android.app.Activity.RESULT_OK, null);
        waitUntil(() -> room.castJoinSuccess);
        assertEquals(chosen, room.nickName);
    }

    @Test
    public void aPublicClassAsksBeforeLeavingAndTipsTheConsultAfterAWhile() throws Exception {
        // The cast_free action replaces living_class on a fresh copy of the intent; on this path
        // the room asks before leaving.
        Intent intent = classLive().putExtra("action", "cast_free");
        final LivingSDKActivity room = joinedRoom(intent);
        // Advancing 60 s of looper time lets the delayed consult tip appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, room.living_qq_tip.getVisibility());

        // The first back press opens a dialog; view_goon dismisses it and keeps the room open. The
        // second back press followed by view_leave finishes the room.
        room.onBackPressed();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.view_goon).performClick();
        assertTrue(!ask.isShowing() && !room.isFinishing());
        room.onBackPressed();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.view_leave).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void theNicknameDialogOffersTheServersNicknameBeforeTheLiveScreen() throws Exception {
        // The dialog gets user id 5 and live id 7002, and the nickname it shows arrives
        // asynchronously, which is why the test waits for the "学员" prefix.
        Intent intent = new Intent(app, NameDialogActivity.class).putExtra("USERID", 5).putExtra("LIVEID", 7002);
        NameDialogActivity dialog = Robolectric.buildActivity(NameDialogActivity.class, intent).setup().get();
        final android.widget.TextView shown = (android.widget.TextView) dialog.findViewById(R.id.tv_name);
        waitUntil(() -> shown.getText().toString().startsWith("学员"));
        // onKeyDown returning true means the back key is consumed rather than passed on.
        assertTrue(dialog.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));

        // Confirming starts LivingActivity with the shown name under NICKNAME and finishes the
        // dialog.
        dialog.findViewById(R.id.tv_positive).performClick();
        Intent live = shadowOf(dialog).getNextStartedActivity();
        assertEquals(duia.com.ssx.activity.main.LivingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(shown.getText().toString(), live.getStringExtra("NICKNAME"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void ratingOnlyTheSecondAndFourthBarsSendsBothScores() throws Exception {
        // Overrides the @Before user, so the recorded form must carry userId 6.
        UserCache viewer = new UserCache();
        viewer.setUserId(6);
        viewer.setNickName("小红");
        LivingCache.getInstance().setUserCache(app, viewer);
        List<String> requests = recordLiveApiRequests();
        try {
            // Only bars 2 and 4 are set, so bars 1, 3 and 5 stay at 0. The form must read
            // score1=0&score2=3&score3=0&score4=5&score5=0, which shows that unset bars are sent
            // as 0 rather than left out.
            View tab = ratingTab(joinedRoom(classLive())).getView();
            ((RatingBar) tab.findViewById(R.id.comment_ratingbar2)).setRating(3);
            ((RatingBar) tab.findViewById(R.id.comment_ratingbar4)).setRating(5);
            tab.findViewById(R.id.bt_submit).performClick();
            waitUntil(() -> app.getString(R.string.living_res_success).equals(ShadowToast.getTextOfLatestToast()));

            // findFirst().get() throws if no request to that path was recorded, failing the test.
            // Passing sent as the assertion message shows the recorded form if it does not match.
            String sent = requests.stream().filter(r -> r.startsWith("/mainApp/pushLiveCommentNew?")).findFirst().get();
            assertTrue(sent, sent.contains("userId=6&liveId=7001&score1=0&score2=3&score3=0&score4=5&score5=0"));
        } finally {
            RestUtils.setmRetrofit(null);
        }
    }
}
