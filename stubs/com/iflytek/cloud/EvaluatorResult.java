/*
 * Stand-in for the iFlytek speech SDK's evaluation result (com.iflytek.cloud, a vendor jar that
 * no registry serves): the result XML; see SpeechEvaluator.
 */
package com.iflytek.cloud;

public class EvaluatorResult {

    private final String result;

    public EvaluatorResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
