/*
 * The chat's look, its receptionist and its mode sit in static fields that every caller shares, so
 * each opener sets them just before startChat and the last setter wins. startChat saves the look
 * into "xnsetting", builds the chat address from the reception values and starts
 * XNWebContentActivity with that address as "loadUrl".
 */
package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evdanix.kj.kjb.util.ActivityUtils;

import duia.com.ssx.activity.main.XNWebContentActivity;

/**
 * Opens the customer-consult chat, the web chat page ({@link ActivityUtils#CONSULT_CHAT_URL}) in
 * XNWebContentActivity, with what the caller set before:
 * <ul>
 * <li>{@link #setOptionBundle}: the look of the chat: ints "barlayoutcolor", "bartitlecolor"
 * (ARGB), "barbackimg" (drawable id), boolean "bbtvisible" (show the back title). Kept in the
 * "xnsetting" preferences, which XNWebContentActivity reads.</li>
 * <li>{@link #setReceptionBundle}: who receives the user: "xnId" (the consult setting id) and
 * "groupName" (the consult group), sent with the chat page's address.</li>
 * <li>{@link #setMode}: 0 = the chat window (the only mode the app uses).</li>
 * </ul>
 */
public class XnLauncher {

    private static Bundle optionBundle = new Bundle();
    private static Bundle receptionBundle = new Bundle();
    private static int mode;

    public static void setOptionBundle(Bundle bundle) {
        optionBundle = bundle;
    }

    public static void setReceptionBundle(Bundle bundle) {
        receptionBundle = bundle;
    }

    public static void setMode(int chatMode) {
        mode = chatMode;
    }

    /** Saves the look of the chat and opens the chat page. */
    public static void startChat(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("xnsetting", Context.MODE_PRIVATE).edit();
        // Entries are merged into "xnsetting" rather than replacing it, so keys saved by an
        // earlier chat stay until they are overwritten. Ints and booleans keep their types, any
        // other value is saved as its string, and null values are skipped.
        for (String key : optionBundle.keySet()) {
            Object value = optionBundle.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value != null) {
                editor.putString(key, value.toString());
            }
        }
        editor.apply();

        // A missing "xnId" or "groupName" is passed as an empty string, not null.
        String url = ActivityUtils.consultChatUrl(context, receptionBundle.getString("xnId", ""),
                receptionBundle.getString("groupName", ""));
        Intent intent = new Intent(context, XNWebContentActivity.class);
        intent.putExtra("loadUrl", url);
        // Android refuses to start an activity from a context that is not an activity unless the
        // intent asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
