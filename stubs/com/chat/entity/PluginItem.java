/*
 * Stand-in for the customer-service chat SDK's plugin bean (not served by any registry): one entry
 * of the input bar's plugin panel (album, camera, rating).
 */
package com.chat.entity;

public class PluginItem {

    public int iconResId;
    public String name;
    /** Position in the panel, from 0. */
    public int index;
}
