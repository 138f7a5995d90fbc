/*
 * Keeps one process-wide list of dialogs sorted by priority, with at most one of them showing.
 * Every public call is synchronized on the instance. Each call that can open the way ends in
 * showNext, and the dismiss listener it sets chains on to the next entry.
 */
package com.evdanix.puwmanager;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows queued popups one at a time, lowest priority number first: the next one opens when the
 * shown one is dismissed, and only while the queue is resumed and not suspended. pause/resume
 * follow the screen's visibility; suspend/restore keep the queue shut while a popup shown outside it
 * is open.
 */
public class PopupWindowManager {

    private static PopupWindowManager instance;

    private final List<Entry> queue = new ArrayList<>();
    private Dialog showing;
    /**
     * Starts paused, so nothing shows until the screen first calls resume.
     */
    private boolean paused = true;
    private boolean suspended;

    public static synchronized PopupWindowManager getInstance() {
        if (instance == null) {
            instance = new PopupWindowManager();
        }
        return instance;
    }

    public synchronized void addPopup(Dialog dialog, int priority) {
        int index = 0;
        // The loop skips every entry with an equal or lower number, so equal priorities keep their
        // order of arrival. For example, adding 3 to [1, 3, 5] gives [1, 3, 3 (new), 5].
        while (index < queue.size() && queue.get(index).priority <= priority) {
            index++;
        }
        queue.add(index, new Entry(dialog, priority));
        showNext();
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        showNext();
    }

    public synchronized void suspend() {
        suspended = true;
    }

    public synchronized void restore() {
        suspended = false;
        showNext();
    }

    /** Drops the queue and closes the shown popup; the next getInstance starts afresh. */
    public synchronized void destroy() {
        // The queue is emptied before the dismiss, so the dismiss listener finds nothing to open.
        queue.clear();
        if (showing != null && showing.isShowing()) {
            showing.dismiss();
        }
        showing = null;
        instance = null;
    }

    private void showNext() {
        if (paused || suspended || showing != null || queue.isEmpty()) {
            return;
        }
        Dialog next = queue.remove(0).dialog;
        showing = next;
        // This listener replaces any dismiss listener the dialog had. It is what frees the slot
        // for the next entry.
        next.setOnDismissListener(dialog -> onDismissed(next));
        next.show();
    }

    private synchronized void onDismissed(Dialog dialog) {
        // Only the dialog that holds the slot can clear it; a dismissal of any other dialog just
        // tries the queue again.
        if (showing == dialog) {
            showing = null;
        }
        showNext();
    }

    private static class Entry {
        final Dialog dialog;
        final int priority;

        Entry(Dialog dialog, int priority) {
            this.dialog = dialog;
            this.priority = priority;
        }
    }
}
