/*
 * Exercises the chat screens under Robolectric from the user's side. Each test builds a chat
 * activity from the same intent extras and drives its input bar: text, the faces panel, the plugin
 * panel and the voice button. It then reads the static Chat.messages list and the ServiceHost
 * singleton to see what was sent and what came back. Screens the chat starts are taken from the
 * application's started-activity queue and built by hand, with results handed back through
 * receiveResult, so the picture, camera and rating flows run one screen at a time. A test content
 * provider answers media-store queries and calls, and waitUntil idles the main looper between
 * sleeps until answers appear.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.model.ChatMessage;
import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.ui.XNActivity;
import com.lorrolor.adapter.FaceAdapter;
import com.lorrolor.adapter.PluginAdapter;
import com.lorrolor.http.ServiceHost;
import com.lorrolor.utils.AppConfig;
import com.lorrolor.utils.ExpressionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import duia.com.ssx.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the user id differs between tests; the group value is what the screen's title shows, as
     * the first test checks.
     */
    private Intent chatIntent(Class<?> screen, String user) {
        return new Intent(app, screen).putExtra("sellerid", "kf_01").putExtra("settingid", "kf_9001_1")
                .putExtra("group", "报班咨询").putExtra("userid", user).putExtra("username", "小明");
    }

    /**
     * Up to 100 passes of idle then a 50 ms sleep, about five seconds, before failing; the check
     * runs right after each idle so work already queued on the main thread counts.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /**
     * The newest message, usually the reply; throws if the list is empty.
     */
    private static ChatMessage last() {
        return Chat.messages.get(Chat.messages.size() - 1);
    }

    /** The grid of the input bar's panel whose adapter is of the given type. */
    private static GridView panelGrid(Activity chat, Class<? extends ListAdapter> type) {
        // Lets the pager lay out its pages first; only pages that are already children of the
        // pager can be found.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ViewGroup pager = (ViewGroup) chat.findViewById(R.id.vp_contains);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Matching on adapter type tells face pages from plugin pages, since both panels use
            // the same pager view.
            if (page instanceof GridView && type.isInstance(((GridView) page).getAdapter())) {
                return (GridView) page;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    private Intent nextStarted() {
        // Takes the next started activity not read yet; the assertion fails the test when nothing
        // was started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** A plugin of the chat's panel (0 album, 1 camera, 2 rating): the screen it starts. */
    private Intent openPlugin(Chat chat, int index) {
        // The plus button opens the plugin panel, and clicking the item at the index must start a
        // screen right away.
        chat.findViewById(R.id.btn_plus).performClick();
        panelGrid(chat, PluginAdapter.class).performItemClick(null, index, index);
        return nextStarted();
    }

    @Test
    public void theForumsChatGreetsOnceThenTextAndFacesAreAnsweredByTheAgent() throws Exception {
        XNActivity chat = Robolectric.buildActivity(XNActivity.class, chatIntent(XNActivity.class, "t1")).setup().get();
        assertEquals("报班咨询", ((TextView) chat.findViewById(R.id.chat_username)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        // Three messages after the greeting delay, checked by content below, with the preference
        // flag true afterwards.
        waitUntil(() -> Chat.messages.size() == 3);
        assertEquals("您好", Chat.messages.get(0).getContent());
        assertEquals("您好，客服kf_01为您服务。", Chat.messages.get(1).getContent());
        assertEquals("请问有什么可以帮您？", last().getContent());
        assertTrue(PrefUtils.getBoolean(app, "is_send_xn", false));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问怎么报名？");
        chat.findViewById(R.id.btn_send).performClick();
        // Each send adds the user's message and a reply, so the count goes 3, 5, 7.
        waitUntil(() -> Chat.messages.size() == 5);
        assertEquals("请问怎么报名？", Chat.messages.get(3).getContent());
        assertTrue(last().getContent().startsWith("报名请在课程页"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        chat.findViewById(R.id.btn_face).performClick();
        // Clicking the first face puts its code in the edit box; send then posts it like typed
        // text.
        panelGrid(chat, FaceAdapter.class).performItemClick(null, 0, 0);
        chat.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> Chat.messages.size() == 7);
        assertEquals("[emoji_001]", Chat.messages.get(5).getContent());
        assertEquals("收到您的1个表情。", last().getContent());
        // ServiceHost keeps what it received per user: index 0 is the greeting, 1 the typed
        // question, 2 this face code.
        assertEquals("[emoji_001]", ServiceHost.getInstance().received(Chat.chatUserId).get(2));

        ListView list = (ListView) chat.findViewById(R.id.chatListView);
        // Row 5 is the face message; its text must hold exactly one ImageSpan for the code.
        View faceRow = list.getAdapter().getView(5, null, list);
        CharSequence shown = ((TextView) faceRow.findViewById(R.id.chat_item_text)).getText();
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /**
     * Stands in for the device's media store: its picture index holds one picture, at
     * {@link #picture}; a file handed to another app is "scanned" (its path kept in
     * {@link #scanned}) and stands under a content URI.
     */
    public static class Pictures extends ContentProvider {
        /**
         * Path returned as the only row of every query, whatever the URI, projection or selection.
         */
        static String picture;
        /**
         * The last arg passed to call(); the camera test reads it as the path where the photo must
         * be written.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call, whatever the method, records arg and answers with one fixed content URI
            // under EXTRA_STREAM.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { picture });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picture file, on storage that is mounted. */
    private static void writePicture(File file) throws Exception {
        // Storage is marked mounted first so the code under test treats external storage as
        // usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file.getParentFile().mkdirs();
        // A 64x48 PNG whose pixels vary with x and y, written with desktop ImageIO because the
        // test runs on the JVM.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, x * 0x040000 + y * 0x000500 + (x * y) % 256);
            }
        }
        ImageIO.write(image, "png", file);
    }

    @Test
    public void aPickedPictureIsUploadedShownAndPreviewed() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/cat.png");
        writePicture(picture);
        Pictures.picture = picture.getAbsolutePath();
        // Registered under the media store authority, so the folder screen's query finds just the
        // one picture.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Chat chat = Robolectric.buildActivity(Chat.class, chatIntent(Chat.class, "t2")).setup().get();

        // Plugin 0 starts Showphoto, which on setup starts the picker; each screen is taken from
        // the queue and built in turn.
        Intent showIntent = openPlugin(chat, 0);
        Showphoto show = Robolectric.buildActivity(Showphoto.class, showIntent).setup().get();
        Intent pickIntent = nextStarted();
        SelectPicActivity folders = Robolectric.buildActivity(SelectPicActivity.class, pickIntent).setup().get();
        GridView folderGrid = (GridView) folders.findViewById(R.id.main_grid);
        // One folder, because the index holds one picture; its name, DCIM, is the picture's parent
        // directory.
        waitUntil(() -> folderGrid.getAdapter() != null && folderGrid.getAdapter().getCount() == 1);
        folderGrid.performItemClick(null, 0, 0);
        Intent imagesIntent = nextStarted();
        assertEquals("DCIM", imagesIntent.getStringExtra("folderName"));
        SelectPicShowImageActivity images = Robolectric.buildActivity(SelectPicShowImageActivity.class, imagesIntent)
                .setup().get();
        ((GridView) images.findViewById(R.id.child_grid)).performItemClick(null, 0, 0);
        // Results travel back by hand: the image grid's to the folder screen, which then finishes,
        // and the folder screen's to Showphoto.
        shadowOf(folders).receiveResult(imagesIntent, Activity.RESULT_OK, shadowOf(images).getResultIntent());
        assertTrue(folders.isFinishing());
        shadowOf(show).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(folders).getResultIntent());

        // Two messages: the sent image and the reply.
        waitUntil(() -> Chat.messages.size() == 2);
        ChatMessage sent = Chat.messages.get(0);
        assertEquals("image", sent.getMsgType());
        assertEquals(picture.getAbsolutePath(), sent.getLocalPath());
        File kept = ServiceHost.getInstance().uploads().get(ServiceHost.getInstance().uploads().size() - 1);
        // Content is a file URI of the last upload, while localPath keeps the picked original's
        // path.
        assertEquals("file://" + kept.getAbsolutePath(), sent.getContent());
        // The upload is compared by length with a fixed jpg on external storage, not with the PNG
        // that was picked.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "lorrolor/lorrolor.jpg").length(), kept.length());
        assertTrue(last().getContent().startsWith("已收到您的图片"));
        assertTrue(show.isFinishing());

        ListView list = (ListView) chat.findViewById(R.id.chatListView);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.chat_item_image)).getDrawable());
        // Tapping the bubble starts the preview screen, which must show the picture.
        row.findViewById(R.id.chat_item_bubble).performClick();
        Intent previewIntent = nextStarted();
        MyDialogImage preview = Robolectric.buildActivity(MyDialogImage.class, previewIntent).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.show_image_item)).getDrawable());
    }

    @Test
    public void aPhotoTakenIsUploadedAndShown() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // A camera activity is registered for ACTION_IMAGE_CAPTURE so the capture intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Chat chat = Robolectric.buildActivity(Chat.class, chatIntent(Chat.class, "t3")).setup().get();

        Showcamera shot = Robolectric.buildActivity(Showcamera.class, openPlugin(chat, 1)).setup().get();
        Intent capture = nextStarted();
        // The photo is written at the path the chat passed to the provider's call, kept in
        // scanned, before the result comes back.
        writePicture(new File(Pictures.scanned));
        // A null data intent: the photo is found by its path, not in the result.
        shadowOf(shot).receiveResult(capture, Activity.RESULT_OK, null);

        waitUntil(() -> Chat.messages.size() == 2);
        assertEquals("image", Chat.messages.get(0).getMsgType());
        assertTrue(last().getContent().startsWith("已收到您的图片"));
        ListView list = (ListView) chat.findViewById(R.id.chatListView);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.chat_item_image)).getDrawable());
    }

    @Test
    public void theRatingReachesTheService() throws Exception {
        Chat chat = Robolectric.buildActivity(Chat.class, chatIntent(Chat.class, "t4")).setup().get();
        MyDialog rating = Robolectric.buildActivity(MyDialog.class, openPlugin(chat, 2)).setup().get();

        // Picks a choice and confirms; the dialog finishes and the notice is posted at once,
        // before the reply.
        rating.findViewById(R.id.re_good).performClick();
        rating.findViewById(R.id.sdk_define).performClick();

        assertTrue(rating.isFinishing());
        assertEquals("您的评价已提交.", Chat.messages.get(0).getContent());
        waitUntil(() -> Chat.messages.size() == 2);
        // The service records 4 for the choice clicked here.
        assertEquals(Integer.valueOf(4), ServiceHost.getInstance().rating(Chat.chatUserId));
        assertEquals("感谢您的评价：满意。", last().getContent());
    }

    @Test
    public void aHeldVoiceClipIsSentAndATapIsTooShort() throws Exception {
        // the microphone: 8 kHz 16-bit, at its real pace
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Sleeps size / 16 ms: 8000 samples of 2 bytes make 16 bytes per millisecond,
                    // so a 1600-byte read takes 100 ms.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 bytes.
                    return 0;
                }
                for (int i = offset; i < offset + size; i++) {
                    // Filler bytes that vary with position, so the buffer is not all zeros.
                    data[i] = (byte) (i * 7);
                }
                return size;
            }
        });
        Chat chat = Robolectric.buildActivity(Chat.class, chatIntent(Chat.class, "t5")).setup().get();
        chat.findViewById(R.id.btn_voice).performClick();
        View record = chat.findViewById(R.id.btn_record);
        assertEquals(View.VISIBLE, record.getVisibility());

        touch(record, MotionEvent.ACTION_DOWN);
        // Releasing at once records too little, and no message is added.
        touch(record, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Chat.messages.size());

        touch(record, MotionEvent.ACTION_DOWN);
        // Holds for 1.4 s of wall-clock time, idling the looper so recording goes on; the clip's
        // length comes out as 1 second.
        long until = System.currentTimeMillis() + 1400;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        touch(record, MotionEvent.ACTION_UP);

        waitUntil(() -> Chat.messages.size() == 2);
        ChatMessage voice = Chat.messages.get(0);
        assertEquals("voice", voice.getMsgType());
        assertEquals("1", voice.getLength());
        assertTrue(ServiceHost.getInstance().uploads().contains(new File(voice.getUrl().substring("file://".length()))));
        assertEquals("已收到您的语音（1 秒），客服稍后回复。", last().getContent());
        // Cleared at the end because the source is static.
        ShadowAudioRecord.clearSource();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at 0,0 with no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch because obtained events come from a pool.
        event.recycle();
    }

    @Test
    public void theFacePanelsLastPageIsThereAndSendsItsFaces() throws Exception {
        Chat chat = Robolectric.buildActivity(Chat.class, chatIntent(Chat.class, "t6")).setup().get();
        chat.findViewById(R.id.btn_face).performClick();
        ViewPager pager = (ViewPager) chat.findViewById(R.id.vp_contains);
        // every face page, between a blank page at each end
        assertEquals(ExpressionUtil.faceLists.size() + 2, pager.getAdapter().getCount());

        // Count minus 2 is the last face page, the one before the blank page at the end.
        pager.setCurrentItem(pager.getAdapter().getCount() - 2);
        panelGrid(chat, FaceAdapter.class).performItemClick(null, 0, 0);
        chat.findViewById(R.id.btn_send).performClick();
        // Waits on what the service received, which arrives after the message is posted.
        waitUntil(() -> ServiceHost.getInstance().received(Chat.chatUserId).contains("[emoji_101]"));
        assertEquals("[emoji_101]", Chat.messages.get(0).getContent());
    }

    @Test
    public void aMessagePostedWhenNoAgentServerCanBeFoundGivesUpWithAMessage() throws Exception {
        XNActivity chat = Robolectric.buildActivity(XNActivity.class, chatIntent(XNActivity.class, "t9")).setup().get();
        // Lets the screen finish starting before the settings below are cleared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        // the service refuses the session, and no agent server is known or kept
        AppConfig.agentServer = null;
        Chat.chatUserId = null;
        app.getSharedPreferences("servicelist", 0).edit().clear().commit();

        ChatMessage message = new ChatMessage();
        message.setContent("在吗？");
        // Posted through the static method while no agent server is set, no user id is held and
        // the saved list is empty.
        Chat.postMessage(chat, "在吗？", message);

        // The only outcome checked is the network-exception toast.
        assertEquals(app.getString(R.string.toast_netexception), ShadowToast.getTextOfLatestToast());
    }
}
