/*
 * Stand-in for the Easemob chat SDK (not served by any registry): receives the outcome of an
 * asynchronous chat operation such as login.
 */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
