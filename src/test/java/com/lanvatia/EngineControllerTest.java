/*
 * A Robolectric test of the speech evaluation engine held by EngineController. It creates the
 * engine, scores two synthetic readings of the same two-character text, and checks the handle is
 * refused after destroy. evaluate drives one session through AIEngine's start, feed and stop calls
 * and captures the JSON passed to the callback, while reading builds the PCM it is fed. The handle
 * is a single value on EngineController.INSTANCE, so createEngine must run before any evaluate and
 * destroyEngine after the last.
 */
package com.lanvatia;

import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.recordservice.eval.EvalRequest;
import com.evdanix.recordservice.eval.EvalRequestKtKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The speech engine as the practise screen drives it: created, fed a reading, scored, destroyed. */
@RunWith(RobolectricTestRunner.class)
public class EngineControllerTest {

    /** Starts a session on the controller's engine for the text, feeds the audio in 4 KB chunks, stops it. */
    private static JsonObject evaluate(String refText, byte[] pcm) {
        // A one-slot array lets the anonymous callback hand the result JSON back to this method.
        String[] result = new String[1];
        // Session token buffer filled by aiengine_start; a non-zero first byte shows it was
        // written.
        byte[] token = new byte[64];
        AIEngine.a_2 callback = new AIEngine.a_2() {
            @Override
            public void onRecordingBuffer(short[] data, int size) {
            }

            @Override
            public void onRecordingDone() {
            }

            @Override
            public void onError(String err) {
            }

            @Override
            public void onResult(String json, boolean isLast) {
                result[0] = json;
                AIEngine.aiengine_stop(EngineController.INSTANCE.getEngineHandle());
            }
        };
        String params = EvalRequestKtKt.params(new EvalRequest(refText));
        // A return of 0 means the session started.
        assertEquals(0, AIEngine.aiengine_start(EngineController.INSTANCE.getEngineHandle(), params, token, callback, null));
        assertTrue(token[0] != 0);
        // Feeds 4096-byte slices, with a shorter last one: 64000 bytes give fifteen full slices
        // and one of 2560.
        for (int off = 0; off < pcm.length; off += 4096) {
            AIEngine.aiengine_feed(EngineController.INSTANCE.getEngineHandle(), java.util.Arrays.copyOfRange(pcm, off, Math.min(pcm.length, off + 4096)), Math.min(4096, pcm.length - off));
        }
        // By the time stop returns, result[0] must hold the callback's JSON, because it is parsed
        // right after.
        assertEquals(0, AIEngine.aiengine_stop(EngineController.INSTANCE.getEngineHandle()));
        return JsonParser.parseString(result[0]).getAsJsonObject().getAsJsonObject("result");
    }

    /** 16 kHz 16-bit mono: each second's first voicedMs of a tone at the amplitude, the rest silence. */
    private static byte[] reading(int seconds, int voicedMs, int amplitude) {
        // Two bytes per sample at 16000 samples a second give 32000 bytes per second, stored low
        // byte first.
        byte[] pcm = new byte[seconds * 32000];
        for (int n = 0; n < seconds * 16000; n++) {
            // A sample is voiced while its offset within the second is under voicedMs * 16
            // samples: 800 ms voices the first 12800 of each 16000. The tone is 200 Hz.
            short s = n % 16000 < voicedMs * 16 ? (short) (amplitude * Math.sin(2 * Math.PI * 200 * n / 16000.0)) : 0;
            pcm[2 * n] = (byte) s;
            pcm[2 * n + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    @Test
    public void theEngineScoresAClearReadingAboveAFaintBrokenOne() {
        AppConfig.getInstance().setApplication(RuntimeEnvironment.getApplication());
        EngineController.INSTANCE.createEngine();
        assertNotEquals(0L, EngineController.INSTANCE.getEngineHandle());

        // The clear reading voices 800 ms of each second at amplitude 12000, the faint one 150 ms
        // at 600.
        JsonObject clear = evaluate("你,好", reading(2, 800, 12000));
        JsonObject faint = evaluate("你,好", reading(2, 150, 600));
        double clearScore = clear.get("overall").getAsDouble();
        double faintScore = faint.get("overall").getAsDouble();
        // The overall scores must differ by more than 20 points; on failure, the message shows
        // both.
        assertTrue(clearScore + " vs " + faintScore, clearScore > faintScore + 20);
        assertEquals("你,好", clear.getAsJsonObject("chars").get("chn_input").getAsString());
        assertEquals(2, clear.getAsJsonArray("details").size());
        // details has one entry per character, and the faint reading's second character carries
        // is_leak 1.
        assertEquals(1, faint.getAsJsonArray("details").get(1).getAsJsonObject().get("is_leak").getAsInt());

        long handle = EngineController.INSTANCE.getEngineHandle();
        EngineController.INSTANCE.destroyEngine();
        assertEquals(0L, EngineController.INSTANCE.getEngineHandle());
        // Starting a session on the stale handle after destroy returns -1 instead of opening a
        // session.
        assertEquals(-1, AIEngine.aiengine_start(handle, EvalRequestKtKt.params(new EvalRequest("你")), new byte[64], null, null));
    }
}
