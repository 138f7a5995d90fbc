/*
 * Stand-in for the customer-service chat SDK's request callback (not served by any registry): the
 * outcome of one RequestQueue request, on the main thread.
 */
package com.lorrolor.http;

public interface HttpCallback {

    /** The service's answer (JSON text). */
    void onSuccess(String response);

    /** The request failed: no address, unknown endpoint, or refused by the service. */
    void onFailure(String error);
}
