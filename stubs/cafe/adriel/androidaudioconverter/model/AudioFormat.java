/*
 * Stand-in for AndroidAudioConverter's formats (cafe.adriel, served only by JitPack).
 */
package cafe.adriel.androidaudioconverter.model;

import java.util.Locale;

public enum AudioFormat {
    /**
     * The library offers more formats than MP3; this stub has only MP3.
     */
    MP3;

    /** The file extension. */
    public String getFormat() {
        return name().toLowerCase(Locale.ROOT);
    }
}
