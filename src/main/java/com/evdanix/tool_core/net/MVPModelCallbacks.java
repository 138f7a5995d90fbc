/*
 * Carries a model's outcome back to its presenter through one of three calls, the same split that
 * BaseObserver makes.
 */
package com.evdanix.tool_core.net;

/** What a model hands its presenter: the result, a refusal by the server, or a failure. */
public interface MVPModelCallbacks<T> {
    void onSuccess(T data);

    void onError(Throwable e);

    void onException(BaseModel<T> model);
}
