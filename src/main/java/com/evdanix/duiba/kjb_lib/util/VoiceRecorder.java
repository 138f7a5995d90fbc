/*
 * Wraps a MediaRecorder around one file: start builds and starts a new recorder, getAmplitude
 * samples it, and stop ends and releases it; after a failed start no recorder is held, so later
 * calls act as if nothing is recording.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/** Records the microphone to an AAC file at the given path. */
public class VoiceRecorder {

    private final File file;
    private MediaRecorder recorder;

    public VoiceRecorder(String path, Context context) {
        file = new File(path);
    }

    /** Starts recording; a recorder that cannot start stays silent (getAmplitude 0). */
    public void start() {
        // Makes the parent folders so that the output file can be opened.
        file.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: the source, then the format, then the encoder and
            // the file, then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Released on failure so the native recorder is not held.
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken: the file is left empty
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    /** The loudest level since the last call (0 .. 32767), 0 when not recording. */
    public int getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
