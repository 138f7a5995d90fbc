/*
 * A worker loop for one recording, meant for its own thread since it sleeps; it ends when the
 * fragment leaves the recording state, on interrupt, or after it sends the time-limit message.
 */
package com.evdanix.duiba.kjb_lib.fragment;

/**
 * Runs while a clip records: every 200 ms it adds to the clip's time, reads the microphone's
 * level and tells the fragment's RecordingHandler; at MAX_TIME it asks for the recording to stop.
 */
public class VoiceLevelRunnable implements Runnable {

    static final long TICK_MS = 200;

    private final LuYinFragment fragment;

    public VoiceLevelRunnable(LuYinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recodeTime = 0.0f;
        while (fragment.RECODE_STATE == fragment.RECORD_ING) {
            // Checked before each sleep, so with a 10-second limit the stop message follows after
            // about 50 ticks.
            if (fragment.recodeTime >= fragment.MAX_TIME) {
                fragment.recordingHandler.sendEmptyMessage(RecordingHandler.MSG_MAX_TIME);
                return;
            }
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
            // 200 ms adds 0.2 seconds per tick.
            fragment.recodeTime += TICK_MS / 1000f;
            if (fragment.recorder != null) {
                // getAmplitude reports the peak since its last call, so each value covers one
                // tick.
                fragment.voiceValue = fragment.recorder.getAmplitude();
            }
            fragment.recordingHandler.sendEmptyMessage(RecordingHandler.MSG_LEVEL);
        }
    }
}
