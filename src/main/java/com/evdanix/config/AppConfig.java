/*
 * Holds this build's app type as a constant and as a mutable static initialised from it.
 */
package com.evdanix.config;

/**
 * App type of this build, handed to the module launchers. 8 is the teacher-certificate app, the
 * type whose side menu loads its sku list from the server.
 */
public class AppConfig {

    public static final int APP_TYPE = 8;

    public static int appType = APP_TYPE;
}
