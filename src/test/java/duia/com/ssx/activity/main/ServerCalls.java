/*
 * Lets the tests talk to the stub server directly and wait for the app's background work. GET and
 * form POST share one reader that decodes the whole body as UTF-8, and POST parses that body as
 * JSON. The account helper registers a user and falls back to logging in, so repeated runs reuse
 * the same account. The wait helper runs the main looper for a bounded time and then asserts the
 * condition.
 */
package duia.com.ssx.activity.main;

import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls to the replacement server made by the tests themselves, and waits on the app's replies. */
public final class ServerCalls {

    private ServerCalls() {
    }

    public static String get(String url) throws Exception {
        // The reply is read through getInputStream, so an error status makes HttpURLConnection
        // throw, and no body is returned.
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Setting doOutput makes the request a POST. The form is written and its stream closed
        // before the reply is read.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return new JSONObject(read(c));
    }

    /** The id of the account with this e-mail (password "secret1"), registered when new. */
    static int account(String name, String email) throws Exception {
        // Registration is tried first, with a fixed password and appType 105.
        JSONObject r = post("http://api.learning.example/user/register",
                "username=" + name + "&email=" + email + "&password=secret1&appType=105");
        // A non-zero state means registration was refused, for example when the e-mail is already
        // registered. The same e-mail and password are then used to log in, so a second call
        // returns the same id.
        if (r.getInt("state") != 0) {
            r = post("http://api.learning.example/user/login", "email=" + email + "&password=secret1");
        }
        return r.getJSONObject("resInfo").getInt("id");
    }

    /** Runs the main looper until the condition holds (work on other threads included). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 60 rounds of looper run and 100 ms sleep, which is about six
        // seconds.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One more looper run after the loop lets callbacks posted by the last background work run
        // before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * The body is gathered in 4096-byte chunks, keeping only the n bytes each read fills, and is
     * decoded once at the end so multi-byte UTF-8 characters are not split.
     */
    private static String read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                body.write(b, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
