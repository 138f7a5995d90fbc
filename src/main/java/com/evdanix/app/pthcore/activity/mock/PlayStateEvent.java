/*
 * Carries one snapshot of playback, set in the constructor and only read afterwards, so each
 * change of state is posted as a new event.
 */
package com.evdanix.app.pthcore.activity.mock;

/**
 * Posted by the report screens while a top-10 recording plays: the card of that type shows the
 * playing state and progress (-1 when stopped).
 */
public class PlayStateEvent {
    private boolean playing;
    /**
     * Matched against each card's type to find the card to update.
     */
    private int type;
    private int progress;

    public PlayStateEvent(boolean playing, int type, int progress) {
        this.playing = playing;
        this.type = type;
        this.progress = progress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }
}
