package com.example.duia.olqbank.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.utils.UserSession;

/**
 * Client of the question bank on the app's backend ({@link LectureApi#BASE_URL}). Each request
 * is a form-encoded POST on its own thread; its reply {"state","stateInfo","resInfo"} comes back
 * to the {@link Callback} on the main thread.
 * <ul>
 * <li>{@link #getSets}: resInfo = [{id, title, tab, total, progress (answered in the open attempt),
 * lastScore, bestScore (-1 = never finished), times}]</li>
 * <li>{@link #getQuestions}: resInfo = {id, title, tab, total, progress, correctCount,
 * questions: [{id, stem, options: [..], answered}]} (no answers)</li>
 * <li>{@link #answer}: resInfo = {setId, questionId, choice, correct, answer, analysis, progress,
 * total, correctCount, finished, score (0..100 once finished, else -1)}</li>
 * <li>{@link #getRecords}: resInfo = [{setId, title, tab, score, correct, total, time}], newest
 * first</li>
 * </ul>
 * Levels: 201 middle school, 200 primary, 118 kindergarten; subjects "1", "2"; tabs 0..3.
 */
public class QbankApi {

    /** state given to the callback when no usable reply came. */
    public static final int NETWORK_ERROR = -1;
    /** state of a successful reply. */
    public static final int STATE_OK = 0;

    private static final int TIMEOUT_MS = 15000;

    /** Receives one reply on the main thread. */
    public interface Callback {
        /**
         * @param state    {@link #STATE_OK}, another server state (refused, stateInfo says why)
         *                 or {@link #NETWORK_ERROR}
         * @param info     the reply's stateInfo ("" on network error)
         * @param resInfo  the reply's resInfo: a JSONObject, a JSONArray or null
         */
        void onReply(int state, String info, Object resInfo);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The logged-in user's id, 0 when nobody is logged in. */
    public static int userId() {
        return UserSession.isLogin() ? UserSession.getUser().getId() : 0;
    }

    public void getSets(int levelId, String subject, int tab, Callback callback) {
        post("qbank/sets", callback, "levelId", String.valueOf(levelId), "subject", subject,
                "tab", String.valueOf(tab), "userId", String.valueOf(userId()));
    }

    public void getQuestions(int setId, Callback callback) {
        post("qbank/questions", callback, "setId", String.valueOf(setId),
                "userId", String.valueOf(userId()));
    }

    public void answer(int setId, int questionId, int choice, Callback callback) {
        post("qbank/answer", callback, "setId", String.valueOf(setId),
                "questionId", String.valueOf(questionId), "choice", String.valueOf(choice),
                "userId", String.valueOf(userId()));
    }

    public void getRecords(int levelId, String subject, Callback callback) {
        post("qbank/records", callback, "levelId", String.valueOf(levelId), "subject", subject,
                "userId", String.valueOf(userId()));
    }

    private void post(final String path, final Callback callback, final String... params) {
        new Thread("QbankApi-" + path) {
            @Override
            public void run() {
                int state = NETWORK_ERROR;
                String info = "";
                Object resInfo = null;
                try {
                    JSONObject reply = new JSONObject(send(path, formEncode(params)));
                    state = reply.getInt("state");
                    info = reply.optString("stateInfo", "");
                    resInfo = reply.isNull("resInfo") ? null : reply.get("resInfo");
                } catch (IOException | JSONException e) {
                    state = NETWORK_ERROR;
                }
                final int s = state;
                final String i = info;
                final Object r = resInfo;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReply(s, i, r);
                    }
                });
            }
        }.start();
    }

    private static String send(String path, String form) throws IOException {
        byte[] data = form.getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(LectureApi.BASE_URL + path).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(data);
            } finally {
                os.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Pairs of name, value; null values are left out. */
    private static String formEncode(String... pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return sb.toString();
    }
}
