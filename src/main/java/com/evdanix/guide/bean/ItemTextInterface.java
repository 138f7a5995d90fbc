/*
 * Lets Style1Adapter bind any option type through getText.
 */
package com.evdanix.guide.bean;

/** An option of a guide dialog: its text and its picture's path. */
public interface ItemTextInterface {
    String getText();

    String getUrl();
}
