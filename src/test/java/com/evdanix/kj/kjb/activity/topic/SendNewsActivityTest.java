/*
 * Robolectric tests for SendNewsActivity, the new-topic form. open() passes the category as an int
 * extra, and write() fills the title and body fields. listed() looks the result up in the server's
 * topic list for that category. The tests check that bad input is refused before any request and
 * that a blank body is posted after confirmation. They also cover uploading three camera photos
 * with an emoji, and recording a voice clip while the button is held.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evdanix.kj.kjb.ForumTests;
import com.evdanix.kj.kjb.ResId;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.activity.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendNewsActivityTest {

    private static SendNewsActivity open(int categoryId) {
        // The category id travels as int extra "category", the same extra HomeActivity and
        // TopicListActivity put on their send intents.
        return Robolectric.buildActivity(SendNewsActivity.class,
                new Intent().putExtra("category", categoryId)).setup().get();
    }

    private static void write(SendNewsActivity send, String title, String body) {
        ((EditText) send.findViewById(ResId.notename)).setText(title);
        ((EditText) send.findViewById(ResId.noteprescription)).setText(body);
    }

    /** The topic of that title in the category, as the server lists it; null if none. */
    private static JSONObject listed(int categoryId, String title) throws Exception {
        // Asks for up to 100 topics and returns the first whose title matches exactly. Callers use
        // unique titles, so at most one match is expected.
        JSONArray topics = ForumTests.post("http://bbs.learning.example/topic/list", "categoryId",
                String.valueOf(categoryId), "appType", "1", "pageSize", "100").getJSONArray("resInfo");
        for (int i = 0; i < topics.length(); i++) {
            if (title.equals(topics.getJSONObject(i).getString("title"))) {
                return topics.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void aTopicIsRefusedBeforeAnyRequestWithoutAUserOrAGoodTitle() throws Exception {
        // Even with a valid title, a signed-out user pressing bar_right is sent to LoginActivity.
        ForumTests.signOut();
        SendNewsActivity send = open(152);
        write(send, "一个像样的标题", "内容");
        send.findViewById(ResId.bar_right).performClick();
        assertEquals(LoginActivity.class.getName(), ForumTests.nextStartedActivity().getComponent().getClassName());

        ForumTests.signIn();
        // Three refused titles, each with its toast: empty, four characters where at least five
        // are needed, and a title containing "<".
        String[][] refused = {
                {"", "标题不能为空"},
                {"四个字呢", "标题字数不能小于5"},
                {"<b>加粗的标题", "标题不能包含>、<、&、\""}};
        for (String[] c : refused) {
            write(send, c[0], "内容");
            send.findViewById(ResId.bar_right).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // isAllowSendTopic stays true after each refusal, so the form is never locked as if a
            // send had started.
            assertTrue(send.isAllowSendTopic);
        }
        assertFalse(send.isFinishing());
        // The server has no topic with the four-character title, which confirms refusal happens
        // before any request.
        assertNull(listed(152, "四个字呢"));
    }

    @Test
    public void aTopicWithoutBodyIsPostedWhenTheUserSaysSo() throws Exception {
        ForumTests.signIn();
        final SendNewsActivity send = open(152);
        String title = "只有标题的帖子" + System.nanoTime();
        // A body of spaces counts as empty and raises addContenToTopicPop instead of posting. The
        // server then stores the content as an empty string, so the spaces are not sent.
        write(send, title, "  ");
        send.findViewById(ResId.bar_right).performClick();
        assertTrue(send.addContenToTopicPop.isShowing());

        send.addContenToTopicPop.getContentView().findViewById(ResId.pop_confirm_tv).performClick();
        assertTrue(ForumTests.waitFor(send::isFinishing));
        assertEquals("", listed(152, title).getString("content"));
    }

    @Test
    public void threePhotosAndAnEmojiAreUploadedThenPosted() throws Exception {
        // External storage is reported as mounted for the camera path that follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ForumTests.signIn();
        final SendNewsActivity send = open(154);
        send.findViewById(ResId.photo_bt).performClick();
        for (int i = 0; i < 3; i++) {
            send.findViewById(ResId.bt_camera).performClick();
            // Each pass answers the recorded camera request with RESULT_OK and a 40x30 bitmap in
            // "data". It then waits for isAllowAddPic so the next photo is not added while this
            // one is still being handled.
            Intent camera = shadowOf(send).getNextStartedActivityForResult().intent;
            shadowOf(send).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
            assertTrue(ForumTests.waitFor(() -> send.isAllowAddPic));
        }
        assertEquals("3", ((TextView) send.findViewById(ResId.photo_bt_tip)).getText().toString());
        GridView grid = (GridView) send.findViewById(ResId.noScrollgridview);
        // Grid position 3 is the slot after the three photos. Tapping it shows the send_pic_three
        // message, so a fourth photo is not accepted.
        grid.performItemClick(null, 3, 3);
        assertEquals(send.getString(com.evdanix.kj.kjb.StringRes.send_pic_three), ShadowToast.getTextOfLatestToast());

        send.findViewById(ResId.face_bt).performClick();
        assertTrue(ForumTests.waitFor(() -> send.findViewById(ResId.face_frag_gv) != null));
        GridView faces = (GridView) send.findViewById(ResId.face_frag_gv);
        // The first face in the grid puts its code into the body field.
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        final EditText body = (EditText) send.findViewById(ResId.noteprescription);
        assertTrue(ForumTests.waitFor(() -> body.getText().toString().equals("[emoji_001]")));
        String title = "三张图的分享帖" + System.nanoTime();
        ((EditText) send.findViewById(ResId.notename)).setText(title);
        send.findViewById(ResId.bar_right).performClick();
        assertTrue(ForumTests.waitFor(send::isFinishing));
        JSONObject topic = listed(154, title);
        // The server copy must have three images and the emoji code as its content. Fetching the
        // first image URL must return data, so the upload went through.
        assertEquals(3, topic.getJSONArray("images").length());
        assertEquals("[emoji_001]", topic.getString("content"));
        assertTrue(ForumTests.get(topic.getJSONArray("images").getString(0)).length() > 0);
    }

    @Test
    public void aVoiceClipIsRecordedWhileTheButtonIsHeld() throws Exception {
        // No sign-in is needed because nothing is posted. RECODE_STATE and recodeTime are static
        // fields, so they are read off the class, not the instance.
        SendNewsActivity send = open(152);
        send.findViewById(ResId.voice_bt).performClick();
        View record = send.findViewById(ResId.bt_recorder);
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(SendNewsActivity.RECORD_ING, SendNewsActivity.RECODE_STATE);
        // Holds until at least 1.2 s have been counted, then releases with an event time 1300 ms
        // after the press.
        ForumTests.waitFor(() -> SendNewsActivity.recodeTime >= 1.2f);
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 0, 0, 0));

        assertEquals(View.VISIBLE, send.findViewById(ResId.voice_play_ll).getVisibility());
        // A clip just over one second shows as whole seconds, "1″".
        assertEquals("1″", ((TextView) send.findViewById(ResId.voice_time_tx)).getText().toString());
    }
}
