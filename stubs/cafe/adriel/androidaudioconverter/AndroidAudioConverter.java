/*
 * Stand-in for AndroidAudioConverter (cafe.adriel, served only by JitPack), which converts audio
 * with a bundled FFmpeg that can't be had here: the "converted" file, named after the source with
 * the format's extension beside it, holds the source's audio unchanged.
 */
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

public class AndroidAudioConverter {

    private File file;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlike the library, which hands the work to FFmpeg in the background and answers later, this
     * stub copies the file and calls onSuccess or onFailure on the caller's thread before
     * convert() returns.
     */
    public void convert() {
        if (callback == null) {
            return;
        }
        if (file == null || !file.exists() || format == null) {
            callback.onFailure(new FileNotFoundException("no file to convert"));
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(file.getParentFile(), (dot < 0 ? name : name.substring(0, dot)) + "." + format.getFormat());
        try (InputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(out);
    }
}
