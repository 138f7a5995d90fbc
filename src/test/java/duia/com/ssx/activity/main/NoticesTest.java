/*
 * Feeds notices to the app as push broadcasts and checks the notice list and the notice page. The
 * notice list keeps only the notices of the level the home screen shows. Opening a notification
 * shows its web page and clears the unread mark. The page's consult button raises the count the
 * page reports. A second test checks that clearing the list through its confirm popup also empties
 * the stored table. Each broadcast is followed by a main-looper run so the receiver's work has
 * been applied before anything is read.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** What the push service broadcasts for a notice notification. */
    private void push(String action, int htmlId, int sku, String title) {
        // The broadcast carries the title as the alert and a JSON extra with htmlID and sku, and
        // it is limited to the app's package.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, title)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"htmlID\":" + htmlId + ",\"sku\":" + sku + "}"));
        // Running the main looper delivers the broadcast, so the notice is stored before the next
        // step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View row(MessageListActivity notices, int position) {
        ListView list = (ListView) notices.findViewById(R.id.lv_message);
        // A new row view is built from the adapter on every call, so it reflects the adapter's
        // data at that moment; a row created earlier is not reused.
        return list.getAdapter().getView(position, null, list);
    }

    /** The consult requests the notice page tells of. */
    private static int consulted(String url) throws Exception {
        // The count is the number in front of "人已咨询" on the served page. The result is -1 when the
        // phrase is missing.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+) 人已咨询").matcher(ServerCalls.get(url));
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    @Test
    public void aPushedNoticeIsListedForTheLevelShownAndMarkedReadOnceOpened() throws Exception {
        server.StubServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen is switched to the primary level before the pushes arrive. The list then
        // keeps only the notice with sku 200, so one row is shown although two notices were sent.
        home.findViewById(R.id.teacher_primary).performClick();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 3102, 200, "小学教师资格笔试备考指南");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 3101, 201, "中学教师资格笔试报名开始了");

        MessageListActivity notices = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        assertEquals(1, ((ListView) notices.findViewById(R.id.lv_message)).getAdapter().getCount());
        assertEquals("小学教师资格笔试备考指南", ((TextView) row(notices, 0).findViewById(R.id.tv_msgtitle)).getText());
        assertEquals(View.VISIBLE, row(notices, 0).findViewById(R.id.tv_unread).getVisibility());

        // The same notice is sent as opened; this starts the page screen and marks the notice as
        // read.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 3102, 200, "小学教师资格笔试备考指南");
        Intent opened = ScreenWaits.nextStartedActivity();
        assertEquals(WebMessageShowActivity.class.getName(), opened.getComponent().getClassName());
        WebMessageShowActivity page = Robolectric.buildActivity(WebMessageShowActivity.class, opened).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(ServerCalls.get(url).contains("小学教师资格笔试备考指南"));

        // A freshly built row now hides its unread mark.
        assertEquals(View.GONE, row(notices, 0).findViewById(R.id.tv_unread).getVisibility());

        // The expected text is read before the click, as the current count plus one.
        String asked = (consulted(url) + 1) + " 人已咨询";
        page.findViewById(R.id.bt_webmessage).performClick();
        Intent consult = ScreenWaits.nextStartedActivity();
        assertEquals(XNWebContentActivity.class.getName(), consult.getComponent().getClassName());
        // Before the consult screen opens, an int colour for its title bar is stored under
        // "barlayoutcolor" in the "xnsetting" file.
        assertEquals(0xfff27a93, app.getSharedPreferences("xnsetting", 0).getInt("barlayoutcolor", 0));
        // The server updates the count in the background, so the page is fetched again until it
        // shows the raised number. A failed fetch counts as not yet.
        ServerCalls.waitFor(() -> {
            try {
                return ServerCalls.get(url).contains(asked);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void clearingEmptiesTheListAndTheTable() {
        // This test starts no server; the notice is stored from the broadcast alone.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 3101, 201, "中学教师资格笔试报名开始了");
        org.robolectric.android.controller.ActivityController<MessageListActivity> screen =
                Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity notices = screen.get();
        assertEquals(1, notices.messages.size());

        notices.findViewById(R.id.tv_bar_right).performClick();
        // Clearing needs two steps: the title-bar button opens a popup, and its confirm text
        // clears the notices.
        notices.clearPopup.getContentView().findViewById(R.id.pop_confirm_tv).performClick();

        assertEquals(0, ((ListView) notices.findViewById(R.id.lv_message)).getAdapter().getCount());
        // The stored table is also empty for sku 201, so the clear removes rows on disk as well as
        // in the list.
        assertEquals(0, notices.dao.findData(201).size());
        // The controller is kept so the screen can be destroyed when the test ends.
        screen.destroy();
    }
}
