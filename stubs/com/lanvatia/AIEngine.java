/*
 * Stand-in for the speech-evaluation SDK's native engine (not served by any registry; the real one
 * scores on the vendor's cloud). It scores locally what it is fed, 16-bit PCM as the request's
 * audio block says, against the request's refText: the voiced time (20 ms frames above a loudness
 * floor) against about 0.3 s per character to read, the loudness of the voiced frames, and for each
 * character the share of its slot of the spoken span that is voiced. The result is JSON in the
 * shape the practise screens parse (tokenId, eof, errId, result{overall, fluency, info, chars,
 * details[words[phone]]}), handed to the callback when the session stops; each word carries its
 * toneless pinyin (pinyin4j) and its initial and final as phones with the character's score.
 */
package com.lanvatia;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class AIEngine {

    /** The engine's callbacks; they run on the thread that feeds or stops the session. */
    public interface a_2 {
        void onRecordingBuffer(short[] data, int size);

        void onRecordingDone();

        void onError(String err);

        void onResult(String result, boolean isLast);
    }

    private static final int SILENCE_RMS = 300;
    private static final int MS_PER_CHAR = 300;
    private static final int FRAME_MS = 20;
    private static final String[] INITIALS = {"zh", "ch", "sh", "b", "p", "m", "f", "d", "t", "n", "l",
            "g", "k", "h", "j", "q", "x", "r", "z", "c", "s", "y", "w"};

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static final Map<Long, String> engines = new ConcurrentHashMap<>();

    private static class Session {
        String refText;
        int rank;
        int sampleRate;
        a_2 callback;
        String tokenId;
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    }

    /** A new engine for the configuration (JSON with appKey and secretKey); 0 if it has none. */
    public static long aiengine_new(String cfg, Context context) {
        JsonObject conf = parse(cfg);
        if (conf == null || !conf.has("appKey") || !conf.has("secretKey")) {
            return 0;
        }
        long handle = nextHandle.getAndIncrement();
        engines.put(handle, cfg);
        return handle;
    }

    public static int aiengine_delete(long engine) {
        sessions.remove(engine);
        return engines.remove(engine) == null ? -1 : 0;
    }

    /**
     * Starts a session for the request (JSON with request.refText); writes the session's token id,
     * zero-terminated, into id. Returns 0, or -1 for an unknown engine or a request without text.
     */
    public static int aiengine_start(long engine, String params, byte[] id, a_2 callback, Object options) {
        JsonObject req = parse(params);
        if (!engines.containsKey(engine) || req == null || !req.has("request")) {
            return -1;
        }
        JsonObject request = req.getAsJsonObject("request");
        String refText = string(request, "refText", "");
        if (refText.isEmpty()) {
            return -1;
        }
        Session s = new Session();
        s.refText = refText;
        s.rank = integer(request, "rank", 100);
        s.sampleRate = req.has("audio") ? integer(req.getAsJsonObject("audio"), "sampleRate", 16000) : 16000;
        s.callback = callback;
        s.tokenId = UUID.randomUUID().toString().replace("-", "");
        byte[] token = s.tokenId.getBytes(StandardCharsets.US_ASCII);
        int len = Math.min(token.length, id.length - 1);
        System.arraycopy(token, 0, id, 0, len);
        id[len] = 0;
        sessions.put(engine, s);
        return 0;
    }

    public static int aiengine_feed(long engine, byte[] data, int size) {
        Session s = sessions.get(engine);
        if (s == null) {
            return -1;
        }
        s.pcm.write(data, 0, size);
        short[] samples = toSamples(data, size);
        if (s.callback != null) {
            s.callback.onRecordingBuffer(samples, samples.length);
        }
        return 0;
    }

    /** Ends the session and hands its result to the callback; -1 when no session runs. */
    public static int aiengine_stop(long engine) {
        Session s = sessions.remove(engine);
        if (s == null) {
            return -1;
        }
        byte[] bytes = s.pcm.toByteArray();
        String result = score(s, toSamples(bytes, bytes.length));
        if (s.callback != null) {
            s.callback.onRecordingDone();
            s.callback.onResult(result, true);
        }
        return 0;
    }

    /**
     * Scores 16-bit little-endian PCM at sampleRate against refText at once, without an engine or
     * session: the result JSON as a session's stop gives it.
     */
    public static String evaluate(String refText, int rank, int sampleRate, byte[] pcm) {
        Session s = new Session();
        s.refText = refText;
        s.rank = rank;
        s.sampleRate = sampleRate;
        s.tokenId = UUID.randomUUID().toString().replace("-", "");
        return score(s, toSamples(pcm, pcm.length));
    }

    private static String score(Session s, short[] samples) {
        int frameLen = Math.max(1, s.sampleRate * FRAME_MS / 1000);
        int frames = samples.length / frameLen;
        boolean[] voiced = new boolean[frames];
        double voicedEnergy = 0, silentEnergy = 0;
        int voicedCount = 0, first = -1, last = -1, clipped = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = f * frameLen; i < (f + 1) * frameLen; i++) {
                sum += (double) samples[i] * samples[i];
                if (Math.abs(samples[i]) >= 32000) clipped++;
            }
            double rms = Math.sqrt(sum / frameLen);
            voiced[f] = rms >= SILENCE_RMS;
            if (voiced[f]) {
                voicedCount++;
                voicedEnergy += rms;
                if (first < 0) first = f;
                last = f;
            } else {
                silentEnergy += rms;
            }
        }
        double voicedRms = voicedCount > 0 ? voicedEnergy / voicedCount : 0;
        double silentRms = frames > voicedCount ? silentEnergy / (frames - voicedCount) : 0;
        double db = voicedRms > 0 ? 20 * Math.log10(voicedRms / 32768) : -90;
        // -40 dBFS and below count 0.4, -20 dBFS and above count fully
        double loudness = voicedCount == 0 ? 0 : Math.max(0.4, Math.min(1, 0.4 + (db + 40) * 0.03));

        String[] units = s.refText.split("[,，]");
        List<String> chars = new ArrayList<>();
        for (String unit : units) {
            for (int i = 0; i < unit.length(); i++) {
                if (Character.isLetterOrDigit(unit.charAt(i))) chars.add(String.valueOf(unit.charAt(i)));
            }
        }
        int charCount = Math.max(1, chars.size());
        double coverage = Math.min(1, voicedCount * FRAME_MS / (double) (charCount * MS_PER_CHAR));

        // each character owns an equal slot of the spoken span
        int span = first < 0 ? 0 : last - first + 1;
        int[] charScores = new int[charCount];
        int[] charStart = new int[charCount];
        int[] charEnd = new int[charCount];
        for (int c = 0; c < charCount; c++) {
            int from = first < 0 ? 0 : first + span * c / charCount;
            int to = first < 0 ? 0 : first + span * (c + 1) / charCount;
            int on = 0;
            for (int f = from; f < to; f++) if (voiced[f]) on++;
            double slotShare = to > from ? Math.min(1, on / ((to - from) * 0.5)) : 0;
            charScores[c] = (int) Math.round(s.rank * slotShare * coverage * loudness);
            charStart[c] = from * FRAME_MS;
            charEnd[c] = to * FRAME_MS;
        }

        int pauses = 0;
        for (int f = Math.max(first, 0), gap = 0; f <= last; f++) {
            gap = voiced[f] ? 0 : gap + 1;
            if (gap * FRAME_MS == 300) pauses++;
        }

        JsonArray details = new JsonArray();
        int c = 0;
        double total = 0;
        for (String unit : units) {
            int begin = c, sum = 0;
            JsonArray words = new JsonArray();
            for (int i = 0; i < unit.length(); i++) {
                char ch = unit.charAt(i);
                if (!Character.isLetterOrDigit(ch) || c >= charCount) continue;
                int sc = charScores[c];
                JsonObject w = new JsonObject();
                w.addProperty("beginindex", c);
                w.addProperty("endindex", c);
                w.addProperty("score", sc);
                w.addProperty("pron", sc);
                w.addProperty("dur", charEnd[c] - charStart[c]);
                w.addProperty("start", charStart[c]);
                w.addProperty("end", charEnd[c]);
                w.addProperty("phn", sc);
                w.addProperty("tone", sc);
                String pinyin = pinyin(ch);
                w.addProperty("char", pinyin);
                w.addProperty("chn_char", String.valueOf(ch));
                w.addProperty("overall", sc);
                w.addProperty("group", 0);
                w.addProperty("tonescore", sc);
                w.add("phone", phones(pinyin, sc));
                words.add(w);
                sum += sc;
                c++;
            }
            if (c == begin) continue;
            int overall = sum / (c - begin);
            total += sum;
            JsonObject d = new JsonObject();
            d.addProperty("beginindex", begin);
            d.addProperty("endindex", c - 1);
            d.addProperty("start", charStart[begin]);
            d.addProperty("end", charEnd[c - 1]);
            d.addProperty("pron", overall);
            d.addProperty("dur", charEnd[c - 1] - charStart[begin]);
            d.addProperty("chn_text", unit);
            d.addProperty("phn", overall);
            d.addProperty("is_leak", overall < s.rank * 0.3 ? 1 : 0);
            d.addProperty("tone", overall);
            d.addProperty("overall", overall);
            d.addProperty("py_text", "");
            d.add("words", words);
            d.addProperty("audioPath", "");
            details.add(d);
        }
        double overall = Math.round(total / charCount * 10) / 10.0;

        JsonObject fluency = new JsonObject();
        fluency.addProperty("pause", pauses);
        fluency.addProperty("overall", (int) Math.round(Math.max(0, s.rank - pauses * 10) * coverage));
        fluency.addProperty("speed", span == 0 ? 0 : (int) (charCount * 60000L / (span * FRAME_MS)));

        JsonObject info = new JsonObject();
        info.addProperty("snr", voicedCount == 0 || silentRms == 0 ? 0 : Math.round(20 * Math.log10(voicedRms / silentRms) * 10) / 10.0);
        info.addProperty("trunc", frames > 0 && voiced[frames - 1] ? 1 : 0);
        info.addProperty("clip", samples.length == 0 ? 0 : clipped / (double) samples.length);
        info.addProperty("volume", (int) Math.max(0, Math.min(100, (db + 60) * 100 / 60)));
        info.addProperty("tipId", voicedCount == 0 ? 1 : clipped > 0 ? 2 : 0);

        JsonObject error = new JsonObject();
        error.addProperty("errID", 0);
        error.addProperty("errMsg", "");

        JsonObject charsInfo = new JsonObject();
        charsInfo.addProperty("chn_input", s.refText);
        charsInfo.add("audioPaths", new JsonArray());

        JsonObject result = new JsonObject();
        result.addProperty("rank", s.rank);
        result.addProperty("overall", overall);
        result.addProperty("tone", (int) overall);
        result.addProperty("pron", (int) overall);
        result.addProperty("phn", (int) overall);
        result.add("info", info);
        result.add("error", error);
        result.add("fluency", fluency);
        result.add("chars", charsInfo);
        result.add("details", details);

        JsonObject out = new JsonObject();
        out.addProperty("tokenId", s.tokenId);
        out.addProperty("eof", 1);
        out.addProperty("errId", 0);
        out.add("result", result);
        return out.toString();
    }

    /** The character's first reading, without tone; the character itself if it has none. */
    private static String pinyin(char ch) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            return readings == null || readings.length == 0 ? String.valueOf(ch) : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(ch);
        }
    }

    /** The syllable's initial (if it has one) and final, each with the character's score. */
    private static JsonArray phones(String pinyin, int score) {
        String initial = "";
        for (String i : INITIALS) {
            if (pinyin.startsWith(i) && pinyin.length() > i.length()) {
                initial = i;
                break;
            }
        }
        JsonArray phones = new JsonArray();
        for (String part : new String[]{initial, pinyin.substring(initial.length())}) {
            if (!part.isEmpty()) {
                JsonObject phone = new JsonObject();
                phone.addProperty("char", part);
                phone.addProperty("score", score);
                phones.add(phone);
            }
        }
        return phones;
    }

    private static short[] toSamples(byte[] data, int size) {
        short[] samples = new short[size / 2];
        ByteBuffer.wrap(data, 0, samples.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject o, String key, String def) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : def;
    }

    private static int integer(JsonObject o, String key, int def) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : def;
    }
}
