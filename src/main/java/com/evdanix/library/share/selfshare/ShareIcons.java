/*
 * Holds the icon used for the moments share target, taken from Android's built-in share icon.
 */
package com.evdanix.library.share.selfshare;

/**
 * Icons of the share targets.
 */
public class ShareIcons {

    public static final int MOMENTS = android.R.drawable.ic_menu_share;
}
