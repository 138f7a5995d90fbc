/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the result of an SDK task.
 */
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String message);
}
