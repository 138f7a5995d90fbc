package com.evdanix.app.pthcore.misc;

/**
 * Asks the home page to start its loading (the package check and the startup dialogs).
 */
public class LoadDataEvent {
}
