/*
 * Stand-in for the iFlytek speech SDK's evaluator callbacks (com.iflytek.cloud, a vendor jar that
 * no registry serves); see SpeechEvaluator.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface EvaluatorListener {

    /** The loudness (0..30) of the audio just recorded, and that audio. */
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
