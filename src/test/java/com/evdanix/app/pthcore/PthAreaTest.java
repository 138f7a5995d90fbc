/*
 * Checks the module's book and live screens with StubServer started once. PthUtils.openBookDetail
 * starts JumBookDetailActivity, and feeding that intent back in shows a BookDetailFragment whose
 * WebView loads a URL with the book id and app type. BookOrSpecialAreaActivity passes its bookId
 * to the fragment as comId and hides its StateView once loaded. LivingDialogActivity's reminder
 * dialog hands the live's ids to LVDataTransfer and finishes the activity.
 */
package com.evdanix.app.pthcore;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.activity.living.LivingDialogActivity;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.specialarea.BookDetailFragment;
import com.evdanix.app.pthcore.activity.specialarea.BookOrSpecialAreaActivity;
import com.evdanix.app.pthcore.activity.specialarea.JumBookDetailActivity;
import com.evdanix.app.pthcore.bean.LiveBean;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.lidroid.putonghua.view.stateview.StateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's special areas, book page and live tab, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PthAreaTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void theBookPageOpensWithItsId() {
        PthActivity home = Robolectric.buildActivity(PthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PthActivity.class).putExtra("sku", 768)).setup().get();
        // The book id is passed as the string "1203".
        PthUtils.openBookDetail(home, "1203");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(JumBookDetailActivity.class.getName(), started.getComponent().getClassName());

        // The intent the home screen started is reused, so the page gets exactly the extras
        // openBookDetail put in.
        JumBookDetailActivity page = Robolectric.buildActivity(JumBookDetailActivity.class, started).setup().get();
        // Lets the fragment transaction and its view setup run before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        BookDetailFragment book = (BookDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.jum);
        RelativeLayout content = book.getView().findViewById(R.id.rl_content);
        // The WebView is the first child of rl_content, added at runtime rather than declared in
        // the layout.
        WebView web = (WebView) content.getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL carries the book id as comId and app type 8.
        assertTrue(url, url.contains("comId=1203") && url.contains("appType=8"));
    }

    /** The module's own area skips the access check: its book shows, and the loading sign gives way to it. */
    @Test
    public void theModulesOwnAreaShowsItsBookAndThenTheContent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookOrSpecialAreaActivity.class)
                .putExtra("skuId", "768").putExtra("bookId", "55");
        BookOrSpecialAreaActivity activity = Robolectric.buildActivity(BookOrSpecialAreaActivity.class, intent).setup().get();
        // Runs a fixed 20 rounds of about 20 ms each, not a wait on a condition: the state view
        // must already be hidden by then.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        BookDetailFragment book = (BookDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.jum);
        // The "bookId" extra reaches the fragment as its "comId" argument.
        assertEquals("55", book.getArguments().getString("comId"));
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The StateView is the last child of the content root, added on top of the screen's own
        // layout.
        View state = root.getChildAt(root.getChildCount() - 1);
        assertTrue(state instanceof StateView);
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void theLiveReminderDialogOpensTheLiveRoom() {
        // The reminder works from id 305 and liveId "room-305"; these are the values
        // LVDataTransfer must end up with.
        LiveBean live = new LiveBean();
        live.setId(305);
        live.setTitle("普通话直播课");
        live.setLiveId("room-305");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingDialogActivity.class).putExtra("info", live);
        LivingDialogActivity activity = Robolectric.buildActivity(LivingDialogActivity.class, intent).setup().get();

        // The reminder is shown as a framework AlertDialog, which is why the latest dialog is cast
        // to that type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.title);
        assertTrue(title.getText().toString().contains("普通话直播课"));
        // Tapping the dialog's go-to-study view hands classID 305 and liveId "room-305" to
        // LVDataTransfer and finishes the activity.
        dialog.findViewById(R.id.gotostudy).performClick();

        assertEquals(305, LVDataTransfer.getInstance().getLvData().classID);
        assertEquals("room-305", LVDataTransfer.getInstance().getLvData().liveId);
        assertTrue(activity.isFinishing());
    }
}
