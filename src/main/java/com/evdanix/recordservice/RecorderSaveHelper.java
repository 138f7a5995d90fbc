/*
 * Writes one recording as a 16 kHz mono 16-bit WAV file and registers it in the records database.
 * prepareFile replaces any existing file at the path derived from the content id and writes a
 * 44-byte header whose size fields are zero. writeBytes appends raw PCM. finish closes the stream,
 * patches both size fields from the final file length and inserts a row for the content id. The
 * calls must come in that order, since writeBytes and finish use the stream opened by prepareFile.
 */
package com.evdanix.recordservice;

import android.media.AudioFormat;

import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.recordservice.db.RecordDatabase;
import com.evdanix.recordservice.db.RecordItem;
import com.evdanix.recordservice.db.RecordRepository;
import com.evdanix.recordservice.util.RecordFileNames;
import com.evdanix.tool_core.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RecorderSaveHelper {

    private File outputFile;
    private FileOutputStream outputStream;
    private long recordId;

    /**
     * Repository from the app-wide RecordDatabase, obtained with the application that AppConfig
     * supplies.
     */
    private final RecordRepository recordDao;

    public RecorderSaveHelper(long contentId) {
        this.recordId = contentId;
        recordDao = RecordDatabase.getDatabase(
                AppConfig.getInstance().getApplication()
        ).repository;
    }

    /**
     * Deleting first means a re-recording for the same content id starts from an empty file. If
     * the directory cannot be created, a RuntimeException is thrown before any stream is opened.
     */
    public void prepareFile() {
        String recordFilePath = RecordFileNames.recordFilePath(recordId);
        outputFile = new File(recordFilePath);
        if (outputFile.exists()) {
            outputFile.delete();
        }

        if (!outputFile.getParentFile().exists()) {
            final boolean mkdirs = outputFile.getParentFile().mkdirs();
            if (!mkdirs) {
                throw new RuntimeException("创建目标文件所在目录失败！");
            }
        }

        try {

            outputStream = new FileOutputStream(outputFile);
            writeWavHeader(outputStream, AudioFormat.CHANNEL_IN_MONO, 16000, AudioFormat.ENCODING_PCM_16BIT);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void writeBytes(byte[] bytes) {
        try {
            outputStream.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the stream must be closed so the file length counts every written byte before
     * the sizes are patched. If closing or patching throws, no row is saved and the file is marked
     * for deletion when the VM exits.
     */
    public void finish(AudioRecorder.RecordTime lastTime) {


        try {
            outputStream.close();
            patchWavSizes(outputFile);
            saveToDatabase(lastTime);
        } catch (IOException e) {
            outputFile.deleteOnExit();
            e.printStackTrace();
        }
    }

    /**
     * Nothing is stored when no timer second has elapsed. Otherwise the row holds the content id,
     * file name and path, the elapsed millis as length and the current wall-clock time, and the
     * insert result is logged.
     */
    private void saveToDatabase(AudioRecorder.RecordTime lastTime) {

        if ( lastTime == null ) {
            return;
        }
        RecordItem item = new RecordItem(
                recordId,
                outputFile.getName(),
                outputFile.getPath(),
                lastTime.millis,
                System.currentTimeMillis()
        );

        LogUtil.log("RecorderSaveHelper",recordDao.insert(item)+"");

    }

    /**
     * Converts Android's channel-mask and encoding constants into WAV field values; any other
     * value throws IllegalArgumentException. prepareFile passes mono and 16-bit, which give 1
     * channel and 16 bits.
     */
    private void writeWavHeader(
            final OutputStream out,
            final int channelMask,
            final int sampleRate,
            final int encoding
    ) throws IOException {

        final int channelCount;
        switch (channelMask) {
            case AudioFormat.CHANNEL_IN_MONO:
                channelCount = 1;
                break;
            case AudioFormat.CHANNEL_IN_STEREO:
                channelCount = 2;
                break;
            default:
                throw new IllegalArgumentException("Unacceptable channel mask");
        }

        final int sampleSizeInBits;
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                sampleSizeInBits = 8;
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                sampleSizeInBits = 16;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                sampleSizeInBits = 32;
                break;
            default:
                throw new IllegalArgumentException("Unacceptable encoding");
        }

        writeFormatChunk(out, (short)channelCount, sampleRate, (short)sampleSizeInBits);

    }

    /**
     * Builds the 44-byte header and then overwrites its format fields with little-endian values.
     * For 16000 Hz mono 16-bit this gives 1 channel, sample rate 16000, byte rate 16000*1*2 =
     * 32000, block align 2 and 16 bits. Both size fields stay zero until patchWavSizes.
     */
    private void writeFormatChunk(
            final OutputStream out,
            final short channelCount,
            final int sampleRate,
            final short sampleSizeInBits
    ) throws IOException {
        final byte[] header = new byte[] {
                'R', 'I', 'F', 'F', // chunk ID
                0, 0, 0, 0,         // chunk size (unknown yet)
                'W', 'A', 'V', 'E', // format
                'f', 'm', 't', ' ', // subchunk 1 ID
                16, 0, 0, 0,        // subchunk 1 size
                1, 0,               // audio format (1 = PCM)
                0, 0,               // number of channels (mono = 1, stereo = 2)
                0, 0, 0, 0,         // sample rate
                0, 0, 0, 0,         // byte rate
                0, 0,               // block align
                0, 0,               // bits per sample
                'd', 'a', 't', 'a', // subchunk 2 ID
                0, 0, 0, 0,         // subchunk 2 size (unknown yet)
        };

        // Little-endian buffer for the format fields.
        final ByteBuffer bb = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN);

        // Number of channels.
        bb.putShort(channelCount);

        // Sample rate.
        bb.putInt(sampleRate);

        // Byte rate.
        bb.putInt(sampleRate * channelCount * (sampleSizeInBits / 8));

        // Block align.
        bb.putShort((short)(channelCount * (sampleSizeInBits / 8)));

        // Bits per sample.
        bb.putShort(sampleSizeInBits);

        // Copy the format fields into the header buffer.
        final byte[] temp = bb.array();
        // Offset 22 is the channel-count field; the 14 bytes run through bits per sample and end
        // just before the data ID at offset 36.
        System.arraycopy(temp, 0, header, 22, 14);

        out.write(header, 0, header.length);
    }

    /**
     * Fills the RIFF size at offset 4 and the data size at offset 40. For one second of audio the
     * file is 44 + 32000 bytes, giving 32036 and 32000.
     */
    private void patchWavSizes(File outputFile) throws IOException {
        // Chunk size = filesize - 8.
        // Data chunk size = filesize - 44 (header size).
        final byte[] temp = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int)(outputFile.length() - 8))
                .putInt((int)(outputFile.length() - 44))
                .array();

        // Write the two sizes to the correct places in the output file.
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(outputFile, "rw");
            raf.seek(4L);
            raf.write(temp, 0, 4);

            raf.seek(40L);
            raf.write(temp, 4, 4);
        } catch (IOException e) {
            // Rethrown so finish sees the failure; the finally block still closes the file.
            throw e;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignore) {

                }
            }
        }
    }
}
