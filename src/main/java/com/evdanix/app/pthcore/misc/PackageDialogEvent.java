package com.evdanix.app.pthcore.misc;

/**
 * Posted when the content-package dialog on the home page reports its result.
 */
public class PackageDialogEvent {
}
