/*
 * Stand-in for the customer-service chat SDK's voice recorder (not served by any registry): records
 * the microphone as 8 kHz mono 16-bit PCM into a WAV file, keeping the current loudness for the
 * volume meter. It also formats the service's reply text for display.
 */
package com.lorrolor.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VoiceRecorder {

    public static final int SAMPLE_RATE = 8000;
    private static final int HEADER_SIZE = 44;

    private final String dir;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;
    private volatile double amplitude;
    private File file;
    private long dataBytes;

    /** dir: where start()'s names go; empty when they are full paths. */
    public VoiceRecorder(String dir) {
        this.dir = dir;
    }

    /** Starts recording into the named file (replaced if present). */
    public synchronized void start(String name) throws IOException {
        file = dir.length() == 0 ? new File(name) : new File(dir, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        final RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(0);
        out.write(new byte[HEADER_SIZE]);
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            out.close();
            throw new IOException("microphone not available");
        }
        dataBytes = 0;
        amplitude = 0;
        recording = true;
        audioRecord.startRecording();
        final AudioRecord source = audioRecord;
        final byte[] buffer = new byte[bufferSize];
        thread = new Thread("VoiceRecorder") {
            @Override
            public void run() {
                try {
                    while (recording) {
                        int n = source.read(buffer, 0, buffer.length);
                        if (n <= 0) {
                            continue;
                        }
                        int peak = 0;
                        for (int i = 0; i + 1 < n; i += 2) {
                            int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                            peak = Math.max(peak, Math.abs(sample));
                        }
                        amplitude = peak;
                        out.write(buffer, 0, n);
                        dataBytes += n;
                    }
                    writeHeader(out, dataBytes);
                } catch (IOException e) {
                    Logger.log("VoiceRecorder", "write failed: " + e);
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        };
        thread.start();
    }

    /** Stops recording; returns the finished file, or null when nothing was recording. */
    public synchronized File stop() {
        if (audioRecord == null) {
            return null;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        amplitude = 0;
        return file;
    }

    /** Length of the last recording, in whole seconds. */
    public long getSeconds() {
        return dataBytes / (SAMPLE_RATE * 2);
    }

    /** Loudness of the latest piece recorded, 0 to 32767. */
    public double getAmplitude() {
        return amplitude;
    }

    /** The service's reply as plain text: line breaks kept, other markup and entities resolved. */
    public String format(String reply) {
        if (reply == null) {
            return "";
        }
        return reply.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static void writeHeader(RandomAccessFile out, long dataBytes) throws IOException {
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataBytes));
    }
}
