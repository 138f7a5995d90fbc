/*
 * Runs on a background thread and polls static state shared with SendNewsActivity. The loop ends
 * when RECODE_STATE leaves RECORD_ING, at MAX_TIME, or on interrupt. It touches no views, because
 * RecordingHandler does that on the main thread.
 */
package com.evdanix.kj.kjb.activity.topic;

/**
 * Runs while a voice clip records: every 200 ms it adds to the clip's time, reads the
 * microphone's level and tells RecordingHandler; at MAX_TIME it asks for the recording to stop.
 */
public class ImageThread implements Runnable {

    static final long TICK_MS = 200;

    private final SendNewsActivity activity;

    public ImageThread(SendNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reset on each start, so every recording counts from zero.
        SendNewsActivity.recodeTime = 0.0f;
        while (SendNewsActivity.RECODE_STATE == SendNewsActivity.RECORD_ING) {
            if (SendNewsActivity.recodeTime >= SendNewsActivity.MAX_TIME) {
                activity.recordingHandler.sendEmptyMessage(RecordingHandler.MSG_MAX_TIME);
                return;
            }
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
            // TICK_MS / 1000f is 0.2, so five ticks add one second; a limit of 10 s, for example,
            // is reached after 50 ticks.
            SendNewsActivity.recodeTime += TICK_MS / 1000f;
            if (activity.recorder != null) {
                // With no recorder the previous voiceValue stays and is reported again.
                SendNewsActivity.voiceValue = activity.recorder.getAmplitude();
            }
            activity.recordingHandler.sendEmptyMessage(RecordingHandler.MSG_LEVEL);
        }
    }
}
