package com.evdanix.app.pthcore.misc;

/**
 * Posted by the module's main screen once its home page is in place: the page then starts its
 * loading.
 */
public class PrimeEvent extends LoadDataEvent {
}
