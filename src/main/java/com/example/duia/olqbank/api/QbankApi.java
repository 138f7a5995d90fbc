/*
 * Sends the question bank's form POSTs and hands each parsed reply back on the main thread. Every
 * public request method builds name-value pairs, always including the logged-in user's id, and
 * passes them to post. post runs LectureApi.postForm on a new thread, turns the JSON reply into
 * state, stateInfo and resInfo, and posts exactly one onReply to the main looper's Handler. A
 * missing body or unparsable JSON is reported as NETWORK_ERROR with empty info and null resInfo.
 */
package com.example.duia.olqbank.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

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

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread makes the
     * request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The logged-in user's id, 0 when nobody is logged in. */
    public static int userId() {
        // A user id of 0 is still sent as "0", so the server gets a userId even when nobody is
        // logged in.
        return UserSession.isLogin() ? UserSession.getUser().getId() : 0;
    }

    public void getSets(int levelId, String subject, int tab, Callback callback) {
        // The parameters alternate name and value; params() pairs them in this order.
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
                // These defaults are what the callback gets when the request or the parsing fails.
                int state = NETWORK_ERROR;
                String info = "";
                Object resInfo = null;
                try {
                    // A blocking network call, which is why it runs on this thread and never on
                    // the caller's.
                    String body = LectureApi.postForm(LectureApi.BASE_URL + path, params(params));
                    if (body == null) {
                        // A null body takes the same path as an I/O failure.
                        throw new IOException("no reply");
                    }
                    JSONObject reply = new JSONObject(body);
                    // getInt throws JSONException when "state" is absent or not a number, so such
                    // a reply also counts as NETWORK_ERROR.
                    state = reply.getInt("state");
                    info = reply.optString("stateInfo", "");
                    // A JSON null or a missing resInfo both become Java null, so the callback
                    // never receives JSONObject.NULL.
                    resInfo = reply.isNull("resInfo") ? null : reply.get("resInfo");
                } catch (IOException | JSONException e) {
                    // Only the state is reset here. A JSONException thrown after the state line
                    // could leave info already set, but the parse order above makes that
                    // impossible.
                    state = NETWORK_ERROR;
                }
                // Copied into final locals so the anonymous Runnable can capture them.
                final int s = state;
                final String i = info;
                final Object r = resInfo;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is called without a null check, so every caller must pass
                        // one.
                        callback.onReply(s, i, r);
                    }
                });
            }
        }.start();
    }

    /** Pairs of name, value; null values are left out. */
    private static Map<String, String> params(String... pairs) {
        // LinkedHashMap keeps the form fields in the order they were given.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // A trailing name without a value is ignored; for example, five entries give two pairs.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // A null subject, for example, leaves the field out instead of sending "null".
            if (pairs[i + 1] != null) {
                map.put(pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }
}
