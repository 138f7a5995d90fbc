/*
 * Stand-in for the xUtils 2 library (not served by any registry): the successful result handed to
 * RequestCallBack.onSuccess (the response body as a String, or the downloaded File).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
