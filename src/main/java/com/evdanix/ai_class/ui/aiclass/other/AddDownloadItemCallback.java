/*
 * A call with no arguments, so a listener learns only that some item joined.
 */
package com.evdanix.ai_class.ui.aiclass.other;

/** Told when an item has joined the download list. */
public interface AddDownloadItemCallback {
    void onItemAdded();
}
