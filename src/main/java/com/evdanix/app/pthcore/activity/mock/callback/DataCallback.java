/*
 * Reports one async load: result, server failure message, or thrown error message.
 */
package com.evdanix.app.pthcore.activity.mock.callback;

public interface DataCallback<T> {
    void onSuccess(T t);
    void onFailure(String msg);
    void onError(String cause);
}
