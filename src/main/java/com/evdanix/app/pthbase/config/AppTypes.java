/*
 * Two compile-time int constants, copied into the code that reads them, so changing one means
 * rebuilding that code.
 */
package com.evdanix.app.pthbase.config;

/**
 * App types of the sister apps whose products (areas) the module shows, besides this app's own
 * (8) and the exam app's (35): the civil-service app and the English app.
 */
public class AppTypes {

    public static final int tierOne = 19;

    public static final int tierTwo = 6;
}
