/*
 * A view calls onStart, possibly many times, before it calls onDetach once.
 */
package com.evdanix.zhibo.base;

/**
 * A presenter's life: its view starts it when it resumes and detaches it when it is destroyed.
 */
public interface BasePresenter {

    void onStart();

    void onDetach();
}
