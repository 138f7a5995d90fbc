/*
 * An empty public class with only Java's implicit no-argument constructor.
 */
package com.evdanix.app.pthcore.misc;

public class PlaceholderD {
}
