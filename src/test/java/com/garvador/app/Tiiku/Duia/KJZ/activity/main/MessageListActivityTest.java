/*
 * Checks the notice list fed by opened notices. Each notice page is opened from an intent with
 * htmlID, sku 1, title and publish time, and is expected to leave a record. MessageListActivity
 * then lists those records newest first and reopens a tapped one with its id. The second test
 * clears the list through the confirm popup and checks that MsgInfoDao holds nothing for sku "1".
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.db.MsgInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds the notice page as the home screen opens it (isfromhome true). The publish time is
     * passed in milliseconds, so the tests control the order and the shown date.
     */
    private WebMessageShowActivity showNotice(int id, String title, long published) {
        Intent intent = new Intent(app, WebMessageShowActivity.class)
                .putExtra("htmlID", id).putExtra("sku", 1).putExtra("title", title)
                .putExtra("isfromhome", true).putExtra("publishtime", published);
        return Robolectric.buildActivity(WebMessageShowActivity.class, intent).setup().get();
    }

    @Test
    public void readNoticesAreListedNewestFirstAndOpenTheirPage() {
        // getInstance keeps the current time of day, and only the year, month and day are set, so
        // the two notices differ by exactly four days.
        Calendar march = Calendar.getInstance();
        march.set(2016, Calendar.MARCH, 5);
        WebMessageShowActivity page = showNotice(41, "报名通知", march.getTimeInMillis());
        // The page loads the notice by appending htmlID 41 to the message view path.
        assertEquals("http://api.learning.example/appMsg/view/41",
                shadowOf((WebView) page.findViewById(R.id.msgwebView)).getLastLoadedUrl());
        // March 9 is later than March 5, so notice 42 must be listed first even though it was
        // opened second.
        march.set(Calendar.DAY_OF_MONTH, 9);
        showNotice(42, "考试通知", march.getTimeInMillis());

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_message);
        assertEquals(2, lv.getAdapter().getCount());
        android.view.View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("考试通知", ((TextView) first.findViewById(R.id.tv_msgtitle)).getText().toString());
        // The date is shown as zero-padded month and day, so March 9 becomes "03月09日".
        assertEquals("03月09日", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        // Clicking position 0 must start the notice page again with htmlID 42, read back from the
        // started intent.
        lv.performItemClick(first, 0, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WebMessageShowActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("htmlID", 0));
    }

    @Test
    public void clearingRemovesTheSkusNotices() {
        showNotice(43, "通知", System.currentTimeMillis());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();

        list.findViewById(R.id.rl_right).performClick();
        // The confirm button lives in the popup's content view, reached through the activity's
        // popupWindow field. The idle lets any work the clear posts run before the list is
        // checked.
        list.popupWindow.getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ((ListView) list.findViewById(R.id.lv_message)).getAdapter().getCount());
        // The DAO is queried with the sku as the string "1", while the intents carried it as the
        // int 1.
        assertTrue(MsgInfoDao.getInstance().findAllBySkuId("1", app).isEmpty());
    }
}
