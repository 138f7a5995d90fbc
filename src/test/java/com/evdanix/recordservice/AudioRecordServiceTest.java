/*
 * Records through AudioRecordService with ShadowAudioRecord fed a synthetic tone, then checks the
 * WAV file at RecordFileNames.recordFilePath(42) and its row in RecordDatabase. The service is
 * created, started with examId 42 and bound. The test then waits until isRecording() is true, lets
 * it run about 1.3 s, and unbinds and destroys it before reading the file and the row. tearDown
 * clears the audio source so it does not carry over to later tests.
 */
package com.evdanix.recordservice;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.recordservice.db.RecordDatabase;
import com.evdanix.recordservice.util.RecordFileNames;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recording service: a 16 kHz mono WAV under the content's name and its row in Room. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aStartedAndBoundServiceRecordsAWavAndSavesItsRow() throws Exception {
        // The application is set on AppConfig before the service is built.
        AppConfig.getInstance().setApplication(app);
        // the microphone: a 440 Hz tone, one buffer per 16 ms
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int n;

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                // Each 16-bit sample is stored low byte first, matching little-endian PCM. n
                // counts samples across calls, so the wave stays continuous between buffers. The
                // amplitude is 8000 out of 32767, and i + 1 < size leaves an odd last byte
                // unwritten.
                for (int i = 0; i + 1 < size; i += 2, n++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 16000.0));
                    buf[offset + i] = (byte) s;
                    buf[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    Thread.sleep(16);
                } catch (InterruptedException ignored) {
                }
                // The full size is reported as read, even when an odd last byte was left
                // unwritten.
                return size;
            }
        });

        ServiceController<AudioRecordService> controller = Robolectric.buildService(AudioRecordService.class,
                new Intent(app, AudioRecordService.class).putExtra("examId", 42L)).create().startCommand(0, 1).bind();
        long until = System.currentTimeMillis() + 5000;
        while (!controller.get().isRecording() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(controller.get().isRecording());
        // About 1.3 s of recording, at the pace of one buffer per 16 ms.
        Thread.sleep(1300);
        controller.unbind().destroy();

        File wav = new File(RecordFileNames.recordFilePath(42L));
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        // The standard 44-byte header: the RIFF size is the total minus 8, offsets 22, 24 and 34
        // hold channels, sample rate and bits, and the data size is the total minus 44.
        assertEquals(bytes.length - 8, header.getInt(4));
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals(bytes.length - 44, header.getInt(40));
        // 4096 bytes is 2048 samples, 128 ms at 16 kHz mono 16-bit, so recording ran well past
        // start-up.
        assertTrue(bytes.length - 44 > 4096);
        // A non-zero sample 10 shows that tone data reached the file, not silence.
        assertTrue(Math.abs(header.getShort(44 + 2 * 10)) > 0);

        try (Cursor c = RecordDatabase.getDatabase(app).getOpenHelper().getReadableDatabase()
                .query("SELECT fileName, filePath, length FROM records WHERE contentId = ?", new Object[]{42L})) {
            // The row is keyed by the content id 42; its file name follows the
            // AudioRecord_<id>.wav pattern, and its path matches the file read above.
            assertTrue(c.moveToFirst());
            assertEquals("AudioRecord_42.wav", c.getString(0));
            assertEquals(wav.getPath(), c.getString(1));
            assertTrue(c.getLong(2) >= 1000);
        }
    }
}
