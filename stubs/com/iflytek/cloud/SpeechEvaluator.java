/*
 * Stand-in for the iFlytek speech evaluator (com.iflytek.cloud, a vendor jar that no registry
 * serves; the real one scores on the vendor's cloud). A take records the microphone (16 kHz mono
 * 16-bit PCM) and reports each 100 ms buffer's loudness (0..30). It ends on stopEvaluating, or by
 * itself after vad_eos ms of silence that follow speech; with no speech in the first vad_bos ms it
 * fails with 10118. The take is kept as a WAV file at ise_audio_path and scored by the speech
 * engine's stand-in (com.lanvatia.AIEngine) against the text. The result is XML in the evaluator's
 * shape: <category>/rec_paper/<category> with total_score (0..5) and time_len (10 ms units), a
 * sentence per comma-separated part of the text, in it a word per character (per part for
 * read_word), each character a syllable with its pinyin, dp_message 16 where it went unread.
 * Callbacks run on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvatia.AIEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {

    private static final int RATE = 16000;
    private static final int BYTES_PER_MS = RATE * 2 / 1000;
    /** Buffers louder than this (about -40 dBFS) hold speech. */
    private static final int SPEECH_RMS = 300;

    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Take current;

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public void startEvaluating(String text, String params, EvaluatorListener listener) {
        cancel();
        current = new Take(text, listener);
        current.start();
    }

    public boolean isEvaluating() {
        Take take = current;
        return take != null && take.recording;
    }

    /** Ends the take; its result follows. */
    public void stopEvaluating() {
        Take take = current;
        if (take != null) {
            take.recording = false;
        }
    }

    /** Drops the take: no result, no further callbacks. */
    public void cancel() {
        Take take = current;
        current = null;
        if (take != null) {
            take.cancelled = true;
            take.recording = false;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private int param(String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private class Take extends Thread {
        final String text;
        final EvaluatorListener listener;
        final String category = params.containsKey("category") ? params.get("category") : "read_sentence";
        final String audioPath = params.get("ise_audio_path");
        final int bosMs = param("vad_bos", 5000);
        final int eosMs = param("vad_eos", 1800);
        volatile boolean recording = true;
        volatile boolean cancelled;

        Take(String text, EvaluatorListener listener) {
            this.text = text;
            this.listener = listener;
        }

        private void deliver(Runnable callback) {
            main.post(() -> {
                if (!cancelled) {
                    callback.run();
                }
            });
        }

        @Override
        public void run() {
            int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 100 * BYTES_PER_MS);
            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recording = false;
                deliver(() -> listener.onError(new SpeechError(20006, "录音失败")));
                return;
            }
            recorder.startRecording();
            deliver(listener::onBeginOfSpeech);
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            byte[] buf = new byte[100 * BYTES_PER_MS];
            long heardMs = 0;
            long lastSpeechMs = -1;
            boolean noSpeech = false;
            while (recording) {
                int n = recorder.read(buf, 0, buf.length);
                if (n <= 0) {
                    break;
                }
                pcm.write(buf, 0, n);
                heardMs += n / BYTES_PER_MS;
                double rms = rms(buf, n);
                double db = rms > 0 ? 20 * Math.log10(rms / 32768) : -90;
                int volume = (int) Math.max(0, Math.min(30, Math.round((db + 60) / 2)));
                byte[] chunk = new byte[n];
                System.arraycopy(buf, 0, chunk, 0, n);
                deliver(() -> listener.onVolumeChanged(volume, chunk));
                if (rms >= SPEECH_RMS) {
                    lastSpeechMs = heardMs;
                } else if (lastSpeechMs < 0 && heardMs >= bosMs) {
                    noSpeech = true;
                    break;
                } else if (lastSpeechMs >= 0 && heardMs - lastSpeechMs >= eosMs) {
                    break;
                }
            }
            recording = false;
            recorder.stop();
            recorder.release();
            if (cancelled) {
                return;
            }
            byte[] audio = pcm.toByteArray();
            writeWav(audioPath, audio);
            if (noSpeech) {
                deliver(() -> listener.onError(new SpeechError(10118, "您好像没有说话哦")));
                return;
            }
            String xml = toXml(category, text, AIEngine.evaluate(text, 100, RATE, audio));
            // onEndOfSpeech is posted only once scoring is done, just before the result; the SDK
            // calls it when recording stops, ahead of its cloud scoring.
            deliver(listener::onEndOfSpeech);
            deliver(() -> listener.onResult(new EvaluatorResult(xml), true));
        }
    }

    private static double rms(byte[] buf, int n) {
        short[] samples = new short[n / 2];
        ByteBuffer.wrap(buf, 0, samples.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        double sum = 0;
        for (short s : samples) {
            sum += (double) s * s;
        }
        return samples.length == 0 ? 0 : Math.sqrt(sum / samples.length);
    }

    private static void writeWav(String path, byte[] pcm) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The engine's JSON result (scores 0..100, times in ms) as the evaluator's XML. */
    private static String toXml(String category, String text, String json) {
        JsonObject result = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("result");
        JsonArray details = result.getAsJsonArray("details");
        boolean wordPerPart = "read_word".equals(category);
        StringBuilder sentences = new StringBuilder();
        int begin = -1;
        int end = 0;
        for (int i = 0; i < details.size(); i++) {
            JsonObject part = details.get(i).getAsJsonObject();
            JsonArray chars = part.getAsJsonArray("words");
            int from = part.get("start").getAsInt() / 10;
            int to = part.get("end").getAsInt() / 10;
            begin = begin < 0 ? from : begin;
            end = to;
            StringBuilder words = new StringBuilder();
            StringBuilder sylls = new StringBuilder();
            for (JsonElement c : chars) {
                JsonObject ch = c.getAsJsonObject();
                // dp_message is only ever 0 or 16, where a character scores under 30, and a
                // syllable gets no phone children; the evaluator also marks added, repeated and
                // replaced reading with other codes and nests phones under each syll.
                String syll = element("syll", ch.get("chn_char").getAsString(), -1,
                        ch.get("start").getAsInt() / 10, ch.get("end").getAsInt() / 10,
                        ch.get("char").getAsString(), ch.get("score").getAsInt() < 30 ? 16 : 0, "");
                if (wordPerPart) {
                    sylls.append(syll);
                } else {
                    words.append(element("word", ch.get("chn_char").getAsString(), ch.get("score").getAsInt(),
                            ch.get("start").getAsInt() / 10, ch.get("end").getAsInt() / 10,
                            ch.get("char").getAsString(), -1, syll));
                }
            }
            if (wordPerPart) {
                words.append(element("word", part.get("chn_text").getAsString(), part.get("overall").getAsInt(),
                        from, to, null, -1, sylls.toString()));
            }
            sentences.append(element("sentence", part.get("chn_text").getAsString(), part.get("overall").getAsInt(),
                    from, to, null, -1, words.toString()));
        }
        begin = Math.max(begin, 0);
        // The chapter lacks the is_rejected and except_info attributes that the evaluator's result
        // carries.
        String chapter = element(category, text, (int) Math.round(result.get("overall").getAsDouble()),
                begin, end, null, -1, sentences.toString());
        return "<?xml version=\"1.0\" ?><xml_result><" + category + " lan=\"cn\" type=\"study\"><rec_paper>"
                + chapter + "</rec_paper></" + category + "></xml_result>";
    }

    /** One element: score (0..100) given as total_score 0..5, positions in 10 ms units. */
    private static String element(String name, String content, int score, int begin, int end,
                                  String symbol, int dpMessage, String children) {
        StringBuilder e = new StringBuilder("<").append(name)
                .append(" content=\"").append(escape(content)).append('"')
                .append(" beg_pos=\"").append(begin).append('"')
                .append(" end_pos=\"").append(end).append('"')
                .append(" time_len=\"").append(end - begin).append('"');
        if (score >= 0) {
            e.append(" total_score=\"").append(score / 20f).append('"');
        }
        if (symbol != null) {
            e.append(" symbol=\"").append(escape(symbol)).append('"');
        }
        if (dpMessage >= 0) {
            e.append(" dp_message=\"").append(dpMessage).append('"');
        }
        return e.append('>').append(children).append("</").append(name).append('>').toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
