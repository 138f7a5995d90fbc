/*
 * Implementers write only setPresenter; onResult is a default that forwards there unless
 * overridden.
 */
package com.evdanix.app.pthbase.base;

/**
 * A view that receives its presenter. Presenters hand themselves over under either name, so both
 * lead to setPresenter.
 */
public interface ResultCallback<T> {

    void setPresenter(T presenter);

    default void onResult(T presenter) {
        setPresenter(presenter);
    }
}
