/*
 * Generic reply envelope that is read-only here: a state, its message and a typed payload, filled
 * by whatever deserializes it, since it has no setters or constructor.
 */
package com.evdanix.living_sdk.living.basemodel;

/**
 * A reply of the live API: state 0 is done, any other state a refusal explained by stateInfo;
 * resInfo carries the result.
 */
public class BaseModle<T> {

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
