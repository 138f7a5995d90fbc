/*
 * Stand-in for the iFlytek speech SDK's error (com.iflytek.cloud, a vendor jar that no registry
 * serves): 10118 no speech was heard, 20006 the microphone could not be opened.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
