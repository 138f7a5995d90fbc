/*
 * Stand-in for the iFlytek speech SDK's init callback (com.iflytek.cloud, a vendor jar that no
 * registry serves); the stand-in evaluator needs no init and calls it with 0 at once.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
