/*
 * Reads each WAV whole into memory and appends everything after its 44-byte header to one buffer.
 * It then writes the first file's header, with its size fields rewritten, followed by that buffer.
 * The work runs inside fromCallable, so it happens on whichever scheduler subscribes, and any
 * IOException reaches the subscriber as an error. An empty list fails with "nothing to merge".
 */
package com.evdanix.audioeditor.service;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import io.reactivex.Observable;

/**
 * Joins PCM WAV files (44-byte header, all of one format) into one, in the given order: the
 * first file's format, the data of all of them.
 */
public class AudioMerger {

    private static final int HEADER = 44;

    /** Emits true once the joined file is written; an unreadable input fails it. */
    public static Observable<Boolean> merge(final String outPath, final List<String> inPaths) {
        return Observable.fromCallable(() -> {
            byte[] format = null;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (String path : inPaths) {
                byte[] wav = read(new File(path));
                if (wav.length < HEADER) {
                    throw new IOException("not a WAV file: " + path);
                }
                // Only the first file's header is kept; later headers are skipped without being
                // checked.
                if (format == null) {
                    format = wav;
                }
                data.write(wav, HEADER, wav.length - HEADER);
            }
            if (format == null) {
                throw new IOException("nothing to merge");
            }
            // slice() shares the first file's array, so the putInt calls below rewrite its header
            // bytes in place, little-endian as RIFF requires.
            ByteBuffer header = ByteBuffer.wrap(format, 0, HEADER).slice().order(ByteOrder.LITTLE_ENDIAN);
            // The RIFF size is the data plus the 36 header bytes after this field: two files of
            // 1000 data bytes give 2036 here and 2000 at offset 40.
            header.putInt(4, 36 + data.size());
            header.putInt(40, data.size());
            try (OutputStream out = new FileOutputStream(outPath)) {
                out.write(format, 0, HEADER);
                data.writeTo(out);
            }
            return true;
        });
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
