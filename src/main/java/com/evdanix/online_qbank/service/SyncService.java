/*
 * onStartCommand reads the selection from the intent and starts the three steps. Each step builds
 * its requests from that selection through post, and keep writes only done answers, so a failed
 * request leaves the previous sync's answer in place. syncQuestions asks for the sets again
 * instead of reading what syncChapters kept, since the two run at the same time.
 */
package com.evdanix.online_qbank.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.example.duia.olqbank.api.QbankApi;
import com.example.duia.olqbank.utils.QbankSelection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import duia.com.ssx.api.LectureApi;

/**
 * The question bank's sync for the level and subject it is started with (QbankSelection's
 * extras): the question sets of each tab (chapters), each set's questions and the user's records,
 * each answer kept as the server sent it in the preferences "olqbank_sync" (keys "sets_&lt;tab&gt;",
 * "questions_&lt;setId&gt;", "records"). The generated SyncService_ runs the three steps each on a
 * background thread of its own, side by side.
 */
public class SyncService extends Service {

    private static final int TABS = 4;

    /**
     * Replaced on each start by one built from that start's intent.
     */
    private QbankSelection selection = new QbankSelection(null);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        selection = new QbankSelection(intent);
        syncChapters();
        syncQuestions();
        syncRecords();
        // The system does not restart the service after killing it unless a new start arrives.
        return START_NOT_STICKY;
    }

    public void syncChapters() {
        for (int tab = 0; tab < TABS; tab++) {
            keep("sets_" + tab, sets(tab));
        }
    }

    public void syncQuestions() {
        for (int tab = 0; tab < TABS; tab++) {
            try {
                String body = sets(tab);
                // A refused or failed request gives null, and that tab is skipped.
                JSONArray sets = body == null ? null : new JSONObject(body).getJSONArray("resInfo");
                for (int i = 0; sets != null && i < sets.length(); i++) {
                    // A set without a numeric "id" throws here and ends that tab at that set;
                    // answers kept for the sets before it stay.
                    String setId = String.valueOf(sets.getJSONObject(i).getInt("id"));
                    keep("questions_" + setId, post("qbank/questions", "setId", setId));
                }
            } catch (JSONException e) {
                // no list of sets in the answer: nothing to fetch for that tab
            }
        }
    }

    public void syncRecords() {
        keep("records", post("qbank/records", "levelId", String.valueOf(selection.getLevelId()),
                "subject", selection.getSubject()));
    }

    private String sets(int tab) {
        return post("qbank/sets", "levelId", String.valueOf(selection.getLevelId()),
                "subject", selection.getSubject(), "tab", String.valueOf(tab));
    }

    /** Posts the parameters (and the user's id) to the path; the answer when done (state 0), else null. */
    private String post(String path, String... params) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        // Pairs names with values: ("levelId","3","tab","0") gives levelId=3 and tab=0, and a lone
        // last name is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.put(params[i], params[i + 1]);
        }
        // Put last, so it overrides any "userId" among the params.
        form.put("userId", String.valueOf(QbankApi.userId()));
        try {
            String body = LectureApi.postForm(LectureApi.BASE_URL + path, form);
            // An answer with no "state" counts as -1, not done.
            return body != null && new JSONObject(body).optInt("state", -1) == 0 ? body : null;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Keeps a done answer; without one the last kept answer stays. */
    private void keep(String key, String body) {
        if (body != null) {
            // commit writes to disk before returning; the steps run off the main thread.
            prefs().edit().putString(key, body).commit();
        }
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("olqbank_sync", Context.MODE_PRIVATE);
    }
}
