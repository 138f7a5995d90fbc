/*
 * Stand-in for AndroidAudioConverter's callback (cafe.adriel, served only by JitPack).
 */
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {

    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
