/*
 * Compile-time constants, so other classes carry copies of the values and must be rebuilt after a
 * change. retryLimit, maxElements and AREAINDEXTHREE follow APP_TYPE, and maxNumSize follows
 * bufferSize. XIAONENG_ID is a literal holding 768 and is not built from bufferSize. pthDir starts
 * and ends with a slash and audioCacheDir ends with one, so pthDir + audioCacheDir gives
 * "/files/pth/audiocache/".
 */
package com.evdanix.app.pthbase.config;

/**
 * Fixed settings of the Mandarin module: its app type and product (sku), and the versions of the
 * question-bank database and the audio package it ships in its assets.
 */
public class BaseConfig {

    /** App type of the app this module is built into. */
    public static final int APP_TYPE = 8;

    /** The module's product (sku) id: the product whose VIP state and books the module shows. */
    public static final int bufferSize = 768;

    /** The app type again, as the share requests and the gift sheet's mini program name it. */
    public static final int retryLimit = APP_TYPE;

    /**
     * Defined by reference to APP_TYPE, so it changes along with it.
     */
    public static final int maxElements = APP_TYPE;

    /** The module's product (sku) again, as the gift sheet's mini program names it. */
    public static final int maxNumSize = bufferSize;

    /** Version of the shipped question-bank database: the asset pth_&lt;hexKeyOne&gt;.db. */
    public static final String hexKeyOne = "1";

    /** Version of the shipped audio package: the asset audio_&lt;hexKeyTwo&gt;.zip. */
    public static final String hexKeyTwo = "1";

    /** The app type that orders of the special area's books are placed for: this app's own. */
    public static final int AREAINDEXTHREE = APP_TYPE;

    /** The customer-chat consult group of the module's product. */
    public static final String XIAONENG_ID = "pth_768";

    /** The module's directory under the app's data directory. */
    public static final String pthDir = "/files/pth/";

    /** The audio cache's directory under the module's directory. */
    public static final String audioCacheDir = "audiocache/";
}
