/*
 * Shared helpers for the main-package tests. They drive Robolectric activities along the paths a
 * user takes, wait on background work by pumping the main looper, read list rows, fire surface
 * callbacks and talk to the stub server over plain HttpURLConnection. A tap only records an
 * Intent, which ScreenWaits.nextStartedActivity collects. The next activity is then built from
 * that Intent by hand.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The study screens as the app reaches them, and calls to the replacement server, for the tests. */
final class StudyScreens {

    private StudyScreens() {
    }

    /** Home's first subject card (中学, 综合素质), followed to the study screen it starts. */
    static StudyActivity openStudyFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home pager's child 0 is the first page. The card's click only records an Intent, and
        // the study screen is built from it on the next line.
        home.pager.getChildAt(0).findViewById(R.id.rl_home_studyVideo).performClick();
        return Robolectric.buildActivity(StudyActivity.class, ScreenWaits.nextStartedActivity()).setup().get();
    }

    /** Runs the main looper (and waits for other threads) until the condition holds, 6 s at most. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls at most 60 times with 100 ms sleeps, about 6 s in all. A condition still false at
        // the end does not throw, so each caller's own assert reports the failure.
        for (int i = 0; i < 60 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A final idle delivers whatever was posted during the last sleep or by the check that
        // ended the loop.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list of the study screen, once it has rows. */
    static ListView listWithRows(android.app.Activity screen, int id) throws Exception {
        final ListView list = (ListView) screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The texts of the rows of the video list (chapter titles and lecture names). */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh with a null convertView, so the texts come from the
            // adapter and not from whatever the ListView has laid out.
            View row = adapter.getView(i, null, list);
            TextView title = (TextView) row.findViewById(R.id.tv_chapter_title);
            TextView name = (TextView) row.findViewById(R.id.tv_lecture_name);
            // Each row shows either a chapter title or a lecture name, and the visible one is
            // taken. A chapter header followed by its first lecture therefore gives [第1章：职业理念,
            // 教育观].
            out.add((title.getVisibility() == View.VISIBLE ? title : name).getText().toString());
        }
        return out;
    }

    /** Clicks a row of a list and returns the screen the app starts. */
    static Intent click(ListView list, int position) throws Exception {
        // The row view, its position and an id equal to the position are passed as a real tap
        // would pass them, so the list's item-click listener runs.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ScreenWaits.nextStartedActivity();
    }

    /** What Android does once the screen's video surface exists. */
    static void surfaceCreated(android.app.Activity screen) {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) screen.findViewById(R.id.sv)).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks while it
        // runs cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** Registers a new account on the server and logs in with it as the login screen does. */
    static User logIn(Context app, String name) throws Exception {
        // The name also forms the e-mail. The password is saved with the user so the app sees a
        // complete stored login.
        JSONObject reply = post("http://api.learning.example/user/register",
                "username=" + name + "&email=" + name + "@example.com&password=secret1&appType=105");
        User user = GsonUtil.fromJson(reply.getJSONObject("resInfo").toString(), User.class);
        LoginRecord.save(app, user, "secret1");
        return user;
    }

    static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // The reply is decoded as UTF-8 and parsed as a single JSON object. An error status makes
        // getInputStream throw before any parsing happens.
        return new JSONObject(new String(get(c), "UTF-8"));
    }

    static byte[] get(String url) throws Exception {
        return get((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] get(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                body.write(b, 0, n);
            }
        }
        return body.toByteArray();
    }
}
