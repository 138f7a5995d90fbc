/*
 * Loads the category groups either from the server or from the local database. The server path
 * parses the reply, rebuilds both local tables and then reports. The local path reads those tables
 * back, so it returns what the last successful fetch stored. A fetch that throws at any step,
 * whether parsing or saving, reports 0.
 */
package com.evdanix.qbank.question_bank.b;

import android.content.Context;
import android.os.Handler;

import com.evdanix.qbank.question_bank.bean.Childs;
import com.evdanix.qbank.question_bank.bean.Tiku_ResInfo;
import com.evdanix.qbank.question_bank.db.DB;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import duia.com.ssx.api.LectureApi;

/**
 * The question bank's service layer for its category groups. Each call works on its own thread
 * and ends with one message to the handler: what 1 with the groups (ArrayList of Tiku_ResInfo) as
 * obj, or what 0 when they could not be had.
 */
public class c_2 {

    /**
     * Fetches the category groups of a type from the server (tiku/resInfo) and keeps them, with
     * their categories, in the local database in place of the ones there.
     */
    public void a(final int type, final Handler handler, final Context context) {
        new Thread("qbank-categories") {
            @Override
            public void run() {
                // Stays null unless the reply is parsed and saved in full, and deliver turns null
                // into what 0.
                ArrayList<Tiku_ResInfo> groups = null;
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("type", String.valueOf(type));
                    String body = LectureApi.postForm(LectureApi.BASE_URL + "tiku/resInfo", params);
                    // A null body skips parsing and leaves groups null.
                    JSONObject reply = body == null ? null : new JSONObject(body);
                    // Only state 0 is success. A reply with another state, or with no state at all
                    // (getInt then throws), ends in what 0.
                    if (reply != null && reply.getInt("state") == 0) {
                        groups = new ArrayList<Tiku_ResInfo>();
                        // The categories of all groups go into one flat list, and each one keeps
                        // its group in parentId.
                        List<Childs> childs = new ArrayList<Childs>();
                        JSONArray list = reply.getJSONArray("resInfo");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject g = list.getJSONObject(i);
                            // getInt and getString throw on a missing or mistyped field, so one
                            // bad group fails the whole fetch instead of being skipped.
                            groups.add(new Tiku_ResInfo(g.getInt("id"), g.getInt("dicCode"),
                                    g.getString("dicName"), g.getString("childses_ids")));
                            JSONArray cs = g.getJSONArray("childses");
                            for (int j = 0; j < cs.length(); j++) {
                                JSONObject c = cs.getJSONObject(j);
                                childs.add(new Childs(c.getInt("dicCode"), c.getString("dicName"), c.getInt("parentId")));
                            }
                        }
                        DbUtils db = DB.getDB(context);
                        // Because both tables are emptied first, groups the server stopped sending
                        // are removed. An empty resInfo leaves both tables empty and still reports
                        // 1 with an empty list.
                        db.deleteAll(Tiku_ResInfo.class);
                        db.deleteAll(Childs.class);
                        db.saveOrUpdateAll(groups);
                        db.saveOrUpdateAll(childs);
                    }
                } catch (IOException | JSONException | DbException e) {
                    groups = null;
                }
                deliver(handler, groups);
            }
        }.start();
    }

    /** Reads the category groups kept in the local database. */
    public void a(final Handler handler, final Context context) {
        new Thread("qbank-categories-local") {
            @Override
            public void run() {
                ArrayList<Tiku_ResInfo> groups;
                try {
                    // Copying into an ArrayList gives the handler the same type the server path
                    // sends.
                    groups = new ArrayList<Tiku_ResInfo>(DB.getDB(context).findAll(Tiku_ResInfo.class));
                } catch (DbException e) {
                    groups = null;
                }
                deliver(handler, groups);
            }
        }.start();
    }

    private static void deliver(Handler handler, ArrayList<Tiku_ResInfo> groups) {
        // The list, or null, travels as the message's obj. sendToTarget queues the message on the
        // handler's own thread.
        handler.obtainMessage(groups == null ? 0 : 1, groups).sendToTarget();
    }
}
