package com.evdanix.kj.kjb;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the forum's tests share: the server, a signed-in account, waiting for the app's threads. */
public final class ForumTests {

    private ForumTests() {
    }

    /** Registers a new account on the server (password "secret1"). */
    public static User register() throws Exception {
        String name = "u" + System.nanoTime();
        JSONObject reply = post("http://api.learning.example/user/register",
                "username", name, "email", name + "@example.com", "password", "secret1", "appType", "1");
        return new Gson().fromJson(reply.getJSONObject("resInfo").toString(), User.class);
    }

    /** Registers a new account and signs it in as the login screen does; its id. */
    public static int signIn() throws Exception {
        User user = register();
        LoginRecord.save(RuntimeEnvironment.getApplication(), user, "secret1");
        return user.getId();
    }

    /** Drops the server's state: a fresh server, as the data file has it. */
    public static void freshServer() {
        server.StubServer.start();
        server.StubServer.stop();
        server.StubServer.start();
    }

    /**
     * Drops the server's state (a fresh server) and signs in a new user who posted 21 topics,
     * collected each and got a reply to each from another user: a full page of 20 and one more in
     * each of their lists. Their id, the same on each fresh server.
     */
    public static int freshServerWith21OfEach() throws Exception {
        freshServer();
        String userId = String.valueOf(signIn());
        String other = String.valueOf(register().getId());
        for (int i = 1; i <= 21; i++) {
            String topicId = post("http://bbs.learning.example/topic/send", "userId", userId, "appType", "1",
                    "title", "帖子" + i, "content", "内容", "categoryId", "151").getJSONObject("resInfo").getString("id");
            post("http://bbs.learning.example/topic/collect", "userId", userId, "topicId", topicId, "collect", "1");
            post("http://bbs.learning.example/topic/reply", "userId", other, "topicId", topicId, "content", "回复",
                    "type", "0", "floorNo", "0", "replyId", "0", "voiceSeconds", "0", "picCount", "0");
        }
        return Integer.parseInt(userId);
    }

    /**
     * A list that shows (shown) the first 20 of the 21 of freshServerWith21OfEach's user: load more
     * while the server is down says so, and once it is back (fresh, with the same user) asks for the
     * same page again and shows the 21st. Leaves a fresh server.
     */
    public static void assertFailedLoadMoreAsksForTheSamePage(int userId, Runnable loadMore, Callable<Integer> shown)
            throws Exception {
        assertTrue(waitFor(() -> shown.call() == 20));
        server.StubServer.stop();
        try {
            loadMore.run();
            assertTrue(toastShown("网络不给力，请稍后再试"));
        } finally {
            assertEquals(userId, freshServerWith21OfEach());
        }
        loadMore.run();
        assertTrue(waitFor(() -> shown.call() == 21));
        freshServer();
    }

    /** Nobody signed in (the session is static, so a former test's user may still be there). */
    public static void signOut() {
        com.evdanix.kj.kjb.util.AppUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (at most 6 s); whether it held. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** The next screen the app starts, waiting for it as waitFor does; null if none. */
    public static Intent nextStartedActivity() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for a toast with exactly this text. */
    public static boolean toastShown(final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** A form POST to the server (the test's own call); the answer's JSON. */
    public static JSONObject post(String url, String... pairs) throws Exception {
        server.StubServer.start();
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return new JSONObject(new String(send(url, form.toString()), "UTF-8"));
    }

    /** The body of a GET of the address. */
    public static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return new String(read(c), "UTF-8");
    }

    private static byte[] send(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return read(c);
    }

    private static byte[] read(HttpURLConnection c) throws Exception {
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
