/*
 * Stand-in for the xUtils 2 library (not served by any registry): the failure handed to
 * RequestCallBack.onFailure, carrying the HTTP status code (0 when no response was received).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    /** HTTP status code of the failed response, 0 for I/O errors. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
