package com.evdanix.zhibo.config;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {

    private int retryCount = 0;
    private boolean paused = false;
    private int pendingCount = 0;
    private int maxSize = 0;

    List<RefreshableView> listeners = new ArrayList<>();

    /**
     * Synchronized on this holder; removing a listener that is not in the list leaves it
     * unchanged.
     */
    public synchronized void removeListener(RefreshableView listener) {
        listeners.remove(listener);
    }

    /** Adds a listener once; adding it again leaves the list unchanged. */
    public synchronized void addListener(RefreshableView listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Asks every listener to reload; a copy is walked, so a listener may remove itself meanwhile. */
    public void refreshAll() {
        List<RefreshableView> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (RefreshableView listener : copy) {
            listener.refresh();
        }
    }
}
